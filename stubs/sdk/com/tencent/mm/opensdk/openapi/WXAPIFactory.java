// 替身（stand-in）：代替微信 OpenSDK 的 WXAPIFactory。不连微信：sendReq(PayReq) 替微信打开应用的
// wxapi.WXPayEntryActivity，其 handleIntent 回调 onResp，错误码为 ERR_USER_CANCEL（未支付），
// 测试可先调 setNextPayErrCode 为下一次支付定别的错误码。
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static volatile int nextPayErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;

    /** 仅供测试：下一次微信支付回调的 errCode（只管一次，如 BaseResp.ErrCode.ERR_OK） */
    public static void setNextPayErrCode(int errCode) {
        nextPayErrCode = errCode;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq)) {
                    return false;
                }
                Intent intent = new Intent();
                intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
                intent.putExtra(EXTRA_ERR_CODE, nextPayErrCode);
                nextPayErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp() {
                    @Override
                    public int getType() {
                        return PayReq.TYPE;
                    }
                };
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
