// 替身（stand-in）：代替友盟分享 SDK 的 ShareAction。不连微信：share() 按未安装微信回调 onError，
// 测试可先调 setNextShareSuccess(true) 让下一次分享回调 onResult。
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private static volatile boolean nextSuccess = false;

    private SHARE_MEDIA platform;
    private Object media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    /** 仅供测试：下一次 share() 回调成功（只管一次） */
    public static void setNextShareSuccess(boolean success) {
        nextSuccess = success;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Calls the listener synchronously inside share() and never calls onCancel, while the real
     * share hands off to WeChat and reports later.
     */
    public void share() {
        boolean success = nextSuccess;
        nextSuccess = false;
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        if (success) {
            listener.onResult(platform);
        } else {
            listener.onError(platform, new Throwable("错误码：2008 错误信息：没有安装应用"));
        }
    }
}
