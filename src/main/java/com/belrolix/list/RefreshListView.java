/*
 * A ListView that starts a refresh when pulled down at its top, and a load-more when pushed up at
 * its bottom or scrolled onto its last row, then waits for doneRefresh or doneMore. The list
 * forwards every touch to a PullHelper, which tracks the gesture and keeps one StatusView per
 * direction as a plain state holder. The helper calls back into the list's two listeners through
 * hasListener and onPull. It also registers itself as the scroll listener, and that is how
 * reaching the last row triggers loading.
 */
package com.belrolix.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.belrolix.R;
import com.belrolix.list.StatusView.RefreshStatus;
import com.belrolix.view.ViewTools;

/**
 * 下拉刷新、上拉（或滚动到最后一项）加载更多的ListView。不加头尾行，点击位置就是数据下标；
 * 刷新、加载中用加载框提示，直到 doneRefresh/doneMore。
 */
public class RefreshListView extends ListView {

    /**
     * Either listener may be null; a null one disables its direction, because hasListener then
     * reports false.
     */
    private PullListViewListener refreshListener, moreListener;

    /**
     * Built with each instance; its constructor makes it this list's scroll listener, so a later
     * setOnScrollListener call would replace it and stop automatic load-more.
     */
    private final PullHelper pullHelper = new PullHelper(this) {
        @Override
        protected boolean hasListener(boolean isRefresh) {
            return (isRefresh ? refreshListener : moreListener) != null;
        }

        @Override
        protected boolean onPull(boolean isRefresh) {
            // Called from start, after hasListener reported true for this direction when the
            // gesture or scroll was checked.
            return (isRefresh ? refreshListener : moreListener).onRefreshOrMore(RefreshListView.this, isRefresh);
        }
    };

    public RefreshListView(Context context) {
        super(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(PullListViewListener listener) {
        this.refreshListener = listener;
    }

    public void setOnMoreListener(PullListViewListener listener) {
        this.moreListener = listener;
    }

    /**
     * 完成刷新，任何状态下都可调用
     */
    public void doneRefresh() {
        // Dismisses the loading prompt only if a refresh is running, then resets the refresh
        // state.
        pullHelper.done(true);
    }

    /**
     * 完成加载更多
     */
    public void doneMore() {
        pullHelper.done(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The helper only observes; the event still goes to ListView, so scrolling and item clicks
        // keep working.
        pullHelper.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    public interface PullListViewListener {
        /**
         * isRefresh 为 true 是下拉刷新，false 是加载更多。返回 true 表示已完成，
         * false 表示稍后由 doneRefresh/doneMore 结束。
         */
        boolean onRefreshOrMore(RefreshListView dynamicListView, boolean isRefresh);
    }

    /**
     * 列表的下拉刷新、上拉加载手势和状态，RefreshGridView 共用
     */
    public static abstract class PullHelper implements AbsListView.OnScrollListener {
        private final AbsListView list;
        /**
         * Neither view is added to a layout; each holds the normal, willrefresh or refreshing
         * state of one direction.
         */
        private final StatusView refreshView, moreView;
        /**
         * Two-element array handed to checkLoading on each start.
         */
        private final int[] padding = new int[2];
        /**
         * isRecorded is true once downY has been taken at an edge in the current gesture; downY is
         * where the list was first seen at its top or bottom, not necessarily where the finger
         * went down.
         */
        private boolean isRecorded;
        private int downY;
        // 上次自动加载更多时的条数：停在底部且条数没变就不再自动加载
        private int moreCount = -1;

        public PullHelper(AbsListView list) {
            this.list = list;
            this.refreshView = new StatusView(list.getContext());
            this.moreView = new StatusView(list.getContext());
            list.setOnScrollListener(this);
        }

        protected abstract boolean hasListener(boolean isRefresh);

        protected abstract boolean onPull(boolean isRefresh);

        /**
         * True when the list is empty, or when row 0 is first and its top has not scrolled above
         * the top padding.
         */
        private boolean isAtTop() {
            return list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0
                    && list.getChildAt(0).getTop() >= list.getPaddingTop());
        }

        /**
         * True when the list is empty, or when the last adapter row is visible and its bottom lies
         * within the bottom padding; a list shorter than its height counts as both at top and at
         * bottom.
         */
        private boolean isAtBottom() {
            int n = list.getChildCount();
            return n == 0 || (list.getLastVisiblePosition() == list.getCount() - 1
                    && list.getChildAt(n - 1).getBottom() <= list.getHeight() - list.getPaddingBottom());
        }

        private boolean isIdle() {
            // Idle while neither direction is refreshing; a running load blocks both pull gestures
            // and automatic load-more.
            return refreshView.getRefreshStatus() != RefreshStatus.refreshing && moreView.getRefreshStatus() != RefreshStatus.refreshing;
        }

        /**
         * 在顶部下拉或在底部上拉超过50dp，松手时刷新或加载更多
         */
        public void onTouchEvent(MotionEvent ev) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // Reset before the idle check, so a gesture begun during a load cannot reuse an
                // old anchor.
                isRecorded = false;
            }
            if (!isIdle()) {
                return;
            }
            int y = (int) ev.getY();
            // The anchor is set at the first DOWN or MOVE seen at an edge, so a drag that reaches
            // the top midway is measured from there.
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                if (!isRecorded) {
                    if (isAtTop() || isAtBottom()) {
                        downY = y;
                        isRecorded = true;
                    }
                } else {
                    // With min at 100 px, a finger 120 px below downY at the top, with a refresh
                    // listener set, marks willrefresh; moving back up to 90 px returns the state
                    // to normal.
                    int min = ViewTools.getInstance().dp2px(list.getContext(), 50);
                    refreshView.setRefreshStatus(y - downY >= min && isAtTop() && hasListener(true) ? RefreshStatus.willrefresh : RefreshStatus.normal);
                    // Both states are recomputed on every move, so only the current distance and
                    // edge count; since min is positive, the two distance tests cannot both hold
                    // at once.
                    moreView.setRefreshStatus(downY - y >= min && isAtBottom() && hasListener(false) ? RefreshStatus.willrefresh : RefreshStatus.normal);
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                isRecorded = false;
                // CANCEL clears both states without starting anything; only a real UP commits the
                // load.
                boolean isUp = action == MotionEvent.ACTION_UP;
                boolean refresh = isUp && refreshView.getRefreshStatus() == RefreshStatus.willrefresh;
                boolean more = isUp && moreView.getRefreshStatus() == RefreshStatus.willrefresh;
                // States are reset before start, so start can then set the chosen direction to
                // refreshing.
                refreshView.setRefreshStatus(RefreshStatus.normal);
                moreView.setRefreshStatus(RefreshStatus.normal);
                if (refresh) {
                    start(true);
                } else if (more) {
                    start(false);
                }
            }
        }

        private void start(boolean isRefresh) {
            (isRefresh ? refreshView : moreView).setRefreshStatus(RefreshStatus.refreshing);
            Context context = list.getContext();
            // Shows the loading prompt with the refreshing or loading text taken from resources.
            ViewTools.getInstance().checkLoading(context, isRefresh, padding,
                    context.getResources().getString(isRefresh ? R.string.refreshing : R.string.loading));
            // A listener returning true has already finished, so the prompt is dismissed at once;
            // false leaves the state at refreshing until doneRefresh or doneMore.
            if (onPull(isRefresh)) {
                done(isRefresh);
            }
        }

        /**
         * 结束一次刷新或加载；本控件没有开始时只复位状态
         */
        public void done(boolean isRefresh) {
            StatusView view = isRefresh ? refreshView : moreView;
            // The prompt is dismissed only for a direction that is actually refreshing; calling
            // done when nothing started just resets the state.
            if (view.getRefreshStatus() == RefreshStatus.refreshing) {
                ViewTools.getInstance().dissLoadingDialog();
            }
            view.setRefreshStatus(RefreshStatus.normal);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        /**
         * 滚动到最后一项（列表已离开顶部）时加载更多
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // An empty list, or any scroll that leaves the last row out of view, clears the guard
            // so the next arrival at the end can load again.
            if (totalItemCount == 0 || firstVisibleItem + visibleItemCount < totalItemCount) {
                moreCount = -1;
            } else if (firstVisibleItem > 0 && totalItemCount != moreCount && isIdle() && hasListener(false)) {
                moreCount = totalItemCount;
                start(false);
            }
        }
    }
}
