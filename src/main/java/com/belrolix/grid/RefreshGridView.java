/*
 * Grid view that detects pull-down and pull-up gestures through RefreshListView's PullHelper and
 * hands them to two separate listeners, one for refresh and one for loading more. Touch events
 * feed the helper before normal grid handling. Listeners report finished work later through
 * doneRefresh and doneMore, which tell the helper which kind of pull ended.
 */
package com.belrolix.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import com.belrolix.list.RefreshListView;

/**
 * 下拉刷新、上拉（或滚动到最后一项）加载更多的GridView，用法同 RefreshListView
 */
public class RefreshGridView extends GridView {

    private PullListViewListener refreshListener, moreListener;

    /**
     * The helper stays generic; these overrides pick the refresh listener when isRefresh is true
     * and the more listener otherwise.
     */
    private final RefreshListView.PullHelper pullHelper = new RefreshListView.PullHelper(this) {
        @Override
        protected boolean hasListener(boolean isRefresh) {
            return (isRefresh ? refreshListener : moreListener) != null;
        }

        @Override
        protected boolean onPull(boolean isRefresh) {
            // Passes this grid and the direction so one listener object can serve both roles.
            return (isRefresh ? refreshListener : moreListener).onRefreshOrMore(RefreshGridView.this, isRefresh);
        }
    };

    public RefreshGridView(Context context) {
        super(context);
    }

    public RefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(PullListViewListener listener) {
        this.refreshListener = listener;
    }

    public void setOnMoreListener(PullListViewListener listener) {
        this.moreListener = listener;
    }

    public void doneRefresh() {
        pullHelper.done(true);
    }

    public void doneMore() {
        pullHelper.done(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The helper sees every event, but its result is ignored, so the grid still scrolls and
        // returns its own handling result.
        pullHelper.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    public interface PullListViewListener {
        /**
         * 返回 false 时由 doneRefresh/doneMore 结束
         */
        boolean onRefreshOrMore(RefreshGridView dynamicListView, boolean isRefresh);
    }
}
