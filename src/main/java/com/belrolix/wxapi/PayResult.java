/*
 * Copies the resultStatus and result entries out of a raw payment result map; an absent key leaves
 * its field null.
 */
package com.belrolix.wxapi;

import java.util.Map;

/**
 * 支付宝 payV2 的返回结果
 */
public class PayResult {
    //"9000" 为支付成功
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
