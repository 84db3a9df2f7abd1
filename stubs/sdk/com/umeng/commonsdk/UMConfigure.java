// 替身（stand-in）：代替友盟统计 SDK 的 UMConfigure，只含应用调用的成员，不上报任何数据。
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * Empty here, whereas Umeng's init sets up its SDK.
     */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
