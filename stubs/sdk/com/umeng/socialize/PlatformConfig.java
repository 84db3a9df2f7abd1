// 替身（stand-in）：代替友盟分享 SDK 的 PlatformConfig，只含应用调用的成员。
package com.umeng.socialize;

public class PlatformConfig {
    /**
     * Both arguments are ignored.
     */
    public static void setWeixin(String appId, String appSecret) {
    }
}
