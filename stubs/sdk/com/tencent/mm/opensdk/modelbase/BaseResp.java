// 替身（stand-in）：代替微信 OpenSDK 的 BaseResp 及其错误码。
package com.tencent.mm.opensdk.modelbase;

/**
 * Unlike the real class, it has no transaction or openId fields.
 */
public abstract class BaseResp {
    public int errCode;
    public String errStr;

    public abstract int getType();

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
