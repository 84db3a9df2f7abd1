// 替身（stand-in）：代替极光推送 SDK 的 JPushInterface，只含应用调用的成员；不连推送服务，别名只存在内存里。
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static volatile String alias;

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Does nothing here, while the real init starts the JPush push service.
     */
    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }
}
