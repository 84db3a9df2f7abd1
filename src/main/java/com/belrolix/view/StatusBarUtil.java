/*
 * Static helpers for drawing under a transparent status bar: one makes the window's status bar
 * transparent and lays content out beneath it, and the other sets whether the activity's root view
 * pads itself for the system bars.
 */
package com.belrolix.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具
 */
public class StatusBarUtil {

    /**
     * 设置根布局是否为状态栏留出空间
     */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        ViewGroup winContent = (ViewGroup) activity.findViewById(android.R.id.content);
        // Does nothing when the content frame has no child yet, as before a content view is set.
        if (winContent.getChildCount() > 0) {
            winContent.getChildAt(0).setFitsSystemWindows(fitSystemWindows);
        }
    }

    /**
     * 透明状态栏
     */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag is cleared so that the colour set below takes effect;
        // setStatusBarColor works only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and needs API 21.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Lays content out under the status bar while keeping the insets stable.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
