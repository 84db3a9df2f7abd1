// 替身（stand-in）：代替支付宝支付 SDK 的 PayTask。不连支付宝：payV2 答未支付（resultStatus "6001"，用户中途取消），
// 测试可先调 setNextResultStatus 为下一次支付定别的结果；答已支付（"9000"）时像支付宝那样通知商户服务器：
// 向订单串里的 notify_url POST out_trade_no 与 trade_status=TRADE_SUCCESS。未支付不通知。
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String nextResultStatus;

    public PayTask(Activity activity) {
    }

    /** 仅供测试：下一次 payV2 的 resultStatus（只管一次，如 "9000" 为成功） */
    public static void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    /**
     * Returns at once without showing any payment page and leaves result empty, while the real
     * payV2 blocks as Alipay's page runs and, on 9000, puts the signed response in result.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = nextResultStatus;
        nextResultStatus = null;
        Map<String, String> result = new HashMap<String, String>();
        if (status == null) {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
        } else {
            result.put("resultStatus", status);
            result.put("memo", "");
            if (status.equals("9000")) notifyPaid(orderInfo);
        }
        result.put("result", "");
        return result;
    }

    /** 付款成功通知：POST 到订单串的 notify_url（失败只打印，如同通知没送到） */
    private static void notifyPaid(String orderInfo) {
        try {
            Map<String, String> p = new HashMap<String, String>();
            for (String kv : orderInfo.split("&")) {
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
