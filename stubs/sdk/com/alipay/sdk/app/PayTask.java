// 替身（stand-in）：代替支付宝支付 SDK 的 PayTask。不连支付宝：payV2 答未支付（resultStatus "6001"，用户中途取消），
// 测试可先调 setNextResultStatus 为下一次支付定别的结果。
package com.alipay.sdk.app;

import android.app.Activity;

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
        }
        result.put("result", "");
        return result;
    }
}
