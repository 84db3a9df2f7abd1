/*
 * Builds a WeChat Pay request from values supplied by the server and hands it to the WeChat SDK.
 * Callers fill a WXPayBuilder with chained setters, call build, then call toWXPayNotSign. That
 * method registers the given app id with a new IWXAPI and copies each builder field unchanged into
 * a PayReq before sending it.
 */
package com.belrolix.wxapi;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：参数（含签名）由服务端给出，结果回到 WXPayEntryActivity
 */
public class WXPayUtils {
    private WXPayBuilder builder;

    private WXPayUtils(WXPayBuilder builder) {
        this.builder = builder;
    }

    /**
     * 调起微信支付，不在本地签名
     */
    public void toWXPayNotSign(Activity context, String appid) {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, null);
        // The app id registered here is the argument, which is separate from the builder.appId
        // placed in the request.
        iwxapi.registerApp(appid);
        PayReq request = new PayReq();
        request.appId = builder.appId;
        request.partnerId = builder.partnerId;
        request.prepayId = builder.prepayId;
        request.packageValue = builder.packageValue;
        request.nonceStr = builder.nonceStr;
        request.timeStamp = builder.timeStamp;
        // Setters that were never called leave their fields null, and those nulls go into the
        // request as they are.
        request.sign = builder.sign;
        iwxapi.sendReq(request);
    }

    /**
     * Each setter returns the builder so calls can be chained. build shares this builder with the
     * new WXPayUtils rather than copying it, so later setter calls still affect that instance.
     */
    public static class WXPayBuilder {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public WXPayUtils build() {
            return new WXPayUtils(this);
        }

        public WXPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setPackageValue(String packageValue) {
            this.packageValue = packageValue;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }
    }
}
