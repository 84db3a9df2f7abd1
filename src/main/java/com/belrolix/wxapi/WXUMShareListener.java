/*
 * Umeng share callback that shows a success toast when a share completes, and logs and shows a
 * failure toast on error. Start and cancel do nothing.
 */
package com.belrolix.wxapi;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.belrolix.R;
import com.belrolix.view.ViewTools;

@SuppressWarnings("unused")
public class WXUMShareListener implements UMShareListener {
    /**
     * Activity the toasts are shown on, kept for the listener's lifetime.
     */
    private Activity mContext = null;

    public WXUMShareListener(Activity context) {
        mContext = context;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        ViewTools.getInstance().ShowErrorToastView(mContext, R.string.share_suc, true);
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Log.e("WXUMShareListener", "onError: " + t.getMessage());
        ViewTools.getInstance().ShowErrorToastView(mContext, R.string.share_fail, false);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {

    }
}
