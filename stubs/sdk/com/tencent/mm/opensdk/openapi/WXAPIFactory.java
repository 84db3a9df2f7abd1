// 替身（stand-in）：代替微信 OpenSDK 的 WXAPIFactory。不连微信：sendReq(PayReq) 替微信打开应用的
// wxapi.WXPayEntryActivity，其 handleIntent 回调 onResp，错误码为 ERR_USER_CANCEL（未支付），
// 测试可先调 setNextPayErrCode 为下一次支付定别的错误码；答已支付（ERR_OK）时像微信那样先通知商户服务器：
// 替身服务器的 prepayId 为 "notify_url=..&out_trade_no=.."，向该 notify_url POST out_trade_no 与
// trade_status=TRADE_SUCCESS。未支付不通知。
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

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
                // Only pay requests are handled here, while the real sendReq also passes other
                // request types on to WeChat.
                if (!(req instanceof PayReq)) {
                    return false;
                }
                Intent intent = new Intent();
                // Opens the app's own WXPayEntryActivity straight away, while with the real SDK
                // WeChat starts it once the payer leaves the payment screen.
                intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
                intent.putExtra(EXTRA_ERR_CODE, nextPayErrCode);
                if (nextPayErrCode == BaseResp.ErrCode.ERR_OK) notifyPaid(((PayReq) req).prepayId);
                nextPayErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                // Hands onResp a plain BaseResp carrying only errCode, while the real SDK delivers
                // a PayResp for payments.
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

    /** 付款成功通知：POST 到 prepayId 里的 notify_url（失败只打印，如同通知没送到） */
    private static void notifyPaid(String prepayId) {
        try {
            Map<String, String> p = new HashMap<String, String>();
            for (String kv : prepayId.split("&")) {
                int e = kv.indexOf('=');
                if (e > 0) p.put(kv.substring(0, e), URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(p.get("notify_url")).openConnection();
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(("out_trade_no=" + URLEncoder.encode(p.get("out_trade_no"), "UTF-8")
                        + "&trade_status=TRADE_SUCCESS").getBytes("UTF-8"));
            }
            conn.getInputStream().close();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }
}
