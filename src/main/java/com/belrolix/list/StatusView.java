/*
 * A View used only to hold one pull direction's state, with no drawing code of its own; PullHelper
 * moves the state from normal to willrefresh while a drag passes the threshold, and to refreshing
 * once a load starts.
 */
package com.belrolix.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 刷新状态：下拉刷新、上拉加载的当前状态，不加入界面，只保存状态
 */
public class StatusView extends View {

    public enum RefreshStatus {
        normal, willrefresh, refreshing
    }

    private RefreshStatus refreshStatus = RefreshStatus.normal;

    public StatusView(Context context) {
        super(context);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshStatus getRefreshStatus() {
        return refreshStatus;
    }

    public void setRefreshStatus(RefreshStatus refreshStatus) {
        this.refreshStatus = refreshStatus;
    }
}
