// 替身（stand-in）：代替友盟分享 SDK 的 UMShareAPI，只含应用调用的成员。
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /**
     * Does nothing here.
     */
    public void release() {
    }
}
