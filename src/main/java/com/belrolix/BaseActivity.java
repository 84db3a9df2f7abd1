/*
 * Base activity that gives each page an opaque status bar. onCreate runs the overridable
 * initStatusbarColor hook right after platform setup. initStatusbarView instead offers a
 * translucent bar with content drawn beneath it.
 */
package com.belrolix;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.belrolix.view.StatusBarUtil;

/**
 * 所有页面的基类：创建时设置默认状态栏颜色
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusbarColor();
    }

    /**
     * 默认的状态栏颜色，子类可覆盖
     */
    public void initStatusbarColor() {
        Window window = getWindow();
        // The translucent flag is cleared first. setStatusBarColor only takes effect when the
        // system-bar-background flag is set and the translucent-status flag is off.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.black6));
    }

    /**
     * 透明状态栏，内容延伸到状态栏下
     */
    public void initStatusbarView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
    }
}
