/*
 * Lazily builds a single Volley RequestQueue and returns it to every caller; the method is
 * synchronized so racing first calls create only one, and it uses the application context so no
 * Activity is kept.
 */
package com.belrolix.request;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全局唯一的 Volley 请求队列
 */
public class RequestQueueUtil {
    private static RequestQueue mRequestQueue;

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return mRequestQueue;
    }
}
