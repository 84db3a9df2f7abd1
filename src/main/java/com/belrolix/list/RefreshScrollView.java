/*
 * A ScrollView that turns a drag past the top into a refresh request and a drag past the bottom
 * into a load-more request, reporting both through IXScrollViewListener. onScrollChanged records
 * whether the content sits at the top, at the bottom or in between in itemFlag. onTouchEvent
 * measures the drag from a recorded start point and arms refreshView or moreView once the drag
 * passes a 50dp threshold. On release an armed view starts its request and a loading dialog
 * through ViewTools, and the owner must then call doneRefresh or doneMore to reset the status.
 * When setDoMoreWhenBottom(true) is set, load-more can also start on reaching the bottom.
 */
package com.belrolix.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.belrolix.R;
import com.belrolix.list.StatusView.RefreshStatus;
import com.belrolix.view.ViewTools;

public class RefreshScrollView extends ScrollView {

    /**
     * itemFlag takes 1 at the top, -1 at the bottom and 0 elsewhere; it starts at FIRST, so a pull
     * before any scroll counts as being at the top.
     */
    private static final int ITEM_FLAG_NONE = 0;
    private static final int ITEM_FLAG_FIRST = 1;
    private static final int ITEM_FLAG_LAST = -1;
    private Context context;
    private StatusView refreshView, moreView;
    /**
     * These flags make the top and bottom handling in onScrollChanged run once per arrival;
     * doneRefresh and doneMore clear them so the next arrival runs it again.
     */
    private boolean isScrollToStart = false, isScrollToEnd = false;
    /**
     * isDoMore gates load-more entirely, both by pull and automatically; doMoreWhenBottom only
     * adds the automatic start on reaching the bottom.
     */
    private boolean doMoreWhenBottom = false, isDoMore = true;
    private int itemFlag = ITEM_FLAG_FIRST; // 当前处于啥状态

    
    
    private boolean isRecorded = false;// 手指滑动时的标识
    /**
     * downY is only meaningful while isRecorded is true.
     */
    private int downY = -1;// 按下时的Y值

    /**
     * Index 0 holds the top value and index 1 the bottom value; both are passed to
     * ViewTools.checkLoading when a loading dialog is shown.
     */
    private int[] padding = new int[2];

    public RefreshScrollView(Context context) {
        super(context);
        initThis(context);
    }

    public RefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initThis(context);
    }

    public RefreshScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initThis(context);
    }

    // 初始化
    private void initThis(Context context) {
        this.context = context;
        this.refreshView = new StatusView(context);
        this.moreView = new StatusView(context);
        setFocusable(true);
        setFocusableInTouchMode(true);// 与setFocusable一起使用
        setClickable(true);// 可以点击
        // Puts both status views in the normal state before first use.
        doneRefresh();
        doneMore();
    }

    /**
     * Description:设置刷新头距顶部高度
     */
    public void setPaddingTop(int padding) {
        // Each padding setter overwrites both entries, so setPaddingTop zeroes a bottom value set
        // earlier; setPaddingTB sets both at once.
        this.padding[0] = padding;
        this.padding[1] = 0;
    }

    /**
     * Description:设置距底部高度
     */
    public void setPaddingBottom(int padding) {
        this.padding[0] = 0;
        this.padding[1] = padding;
    }

    /**
     * Description:设置距顶部和底部高度
     */
    public void setPaddingTB(int top, int bottom) {
        this.padding[0] = top;
        this.padding[1] = bottom;
    }

    /**
     * 滚动后
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (getScrollY() == 0) {
            if (!isScrollToStart) {
                itemFlag = ITEM_FLAG_FIRST;
                isScrollToStart = true;
                isScrollToEnd = false;
                if (refreshView.getRefreshStatus() != RefreshStatus.normal) {
                    refreshView.setRefreshStatus(RefreshStatus.normal);
                }
                if (moreView.getRefreshStatus() != RefreshStatus.normal) {
                    moreView.setRefreshStatus(RefreshStatus.normal);
                }
            }
        } else {
            View view = getChildAt(0);
            // The bottom is matched by exact equality: with a child 1200 high and a view 800 high,
            // only scrollY 400 counts as the bottom.
            if (view != null && view.getMeasuredHeight() == getScrollY() + getHeight()) {
                // 刚滚动到底部的一刻
                if (!isScrollToEnd) {
                    itemFlag = ITEM_FLAG_LAST;
                    isScrollToEnd = true;
                    isScrollToStart = false;
                    if (refreshView.getRefreshStatus() != RefreshStatus.normal) {
                        refreshView.setRefreshStatus(RefreshStatus.normal);
                    }
                    if (moreView.getRefreshStatus() != RefreshStatus.normal) {
                        moreView.setRefreshStatus(RefreshStatus.normal);
                    }
                    // Automatic load-more starts only on arrival at the bottom, once per arrival,
                    // and only when a listener is set.
                    if (isDoMore && doMoreWhenBottom && mScrollViewListener != null && moreView.getRefreshStatus() != RefreshStatus.refreshing) {
                        doMore();
                    }
                }
            } else {
                // Scrolling away from both ends sets both views back to normal, including a view
                // that is refreshing.
                isScrollToStart = false;
                isScrollToEnd = false;
                itemFlag = ITEM_FLAG_NONE;
                if (refreshView.getRefreshStatus() != RefreshStatus.normal) {
                    refreshView.setRefreshStatus(RefreshStatus.normal);
                }
                if (moreView.getRefreshStatus() != RefreshStatus.normal) {
                    moreView.setRefreshStatus(RefreshStatus.normal);
                }
            }
        }
    }

    /**
     * 滑动时触发
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 只清掉未触发的拉动；正在刷新、加载的状态留到 doneRefresh、doneMore
                if (refreshView.getRefreshStatus() == RefreshStatus.willrefresh) {
                    refreshView.setRefreshStatus(RefreshStatus.normal);
                }
                if (moreView.getRefreshStatus() == RefreshStatus.willrefresh) {
                    moreView.setRefreshStatus(RefreshStatus.normal);
                }
                // 记录按下时的位置
                if (!isRecorded) {
                    // Recording starts only at an end whose view is idle, and at the bottom only
                    // when load-more is enabled.
                    if ((itemFlag == ITEM_FLAG_FIRST && refreshView.getRefreshStatus() == RefreshStatus.normal) || (isDoMore && itemFlag == ITEM_FLAG_LAST && moreView.getRefreshStatus() == RefreshStatus.normal)) {
                        downY = (int) ev.getY(0);
                        isRecorded = true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // If the finger went down before the content reached an end, the first move after
                // reaching it becomes the start point.
                if (!isRecorded) {
                    if ((itemFlag == ITEM_FLAG_FIRST && refreshView.getRefreshStatus() == RefreshStatus.normal) || (isDoMore && itemFlag == ITEM_FLAG_LAST && moreView.getRefreshStatus() == RefreshStatus.normal)) {
                        downY = (int) ev.getY(0);
                        isRecorded = true;
                    }
                } else {
                    int y_move = (int) ev.getY(0);
                    int diff = y_move - downY;
                    // A downward drag gives a positive diff; if dp2px returns 100, a drag of 120
                    // from downY arms refresh, and sliding back to 80 disarms it.
                    if (diff > 0 && itemFlag == ITEM_FLAG_FIRST) {
                        if (diff >= ViewTools.getInstance().dp2px(context, 50)) {
                            refreshView.setRefreshStatus(RefreshStatus.willrefresh);
                        } else {
                            refreshView.setRefreshStatus(RefreshStatus.normal);
                        }
                    } else {
                        // An upward drag gives a negative diff, so the bottom threshold is
                        // compared against its negative.
                        if (isDoMore && itemFlag == ITEM_FLAG_LAST) {
                            if (diff <= ViewTools.getInstance().dp2px(context, 50) * -1) {
                                moreView.setRefreshStatus(RefreshStatus.willrefresh);
                            } else {
                                moreView.setRefreshStatus(RefreshStatus.normal);
                            }
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                // Clearing the flag makes the next gesture record a new start point.
                isRecorded = false;
                // Refresh takes priority. The event is consumed here, so ScrollView does not
                // handle the release. When neither refresh nor load-more is armed, the break skips
                // the load-more check.
                if (mScrollViewListener != null && refreshView.getRefreshStatus() == RefreshStatus.willrefresh) {
                    doRefresh();
                    return true;
                } else if (refreshView.getRefreshStatus() == RefreshStatus.normal && moreView.getRefreshStatus() == RefreshStatus.normal) {
                    break;
                }
                // Load-more is reached only when refresh was not armed and at least one view is
                // out of the normal state.
                if (isDoMore && mScrollViewListener != null && moreView.getRefreshStatus() == RefreshStatus.willrefresh) {
                    doMore();
                    return true;
                } else if ((moreView.getRefreshStatus() == RefreshStatus.normal)) {
                    break;
                }
                break;
        }
        // Other events, and releases that start nothing, go to ScrollView for normal scrolling.
        return super.onTouchEvent(ev);
    }

    public boolean getDoMoreWhenBottom() {
        return doMoreWhenBottom;
    }

    /**
     * Description:滚动到底部是否自动进行加载更多
     */
    public void setDoMoreWhenBottom(boolean doMoreWhenBottom) {
        this.doMoreWhenBottom = doMoreWhenBottom;
    }

    /**
     * 设置是否可以加载更多
     */
    public void setIsDoMore(boolean isDoMore) {
        this.isDoMore = isDoMore;
    }

    /**
     * 刷新
     */
    private void doRefresh() {
        // The refreshing status keeps touches from re-arming or recording on this view until
        // doneRefresh runs or scrolling away from the top resets it.
        refreshView.setRefreshStatus(RefreshStatus.refreshing);
        // The boolean passed to checkLoading is true for refresh and false for load-more, together
        // with the padding and the message string.
        ViewTools.getInstance().checkLoading(context, true, padding, context.getResources().getString(R.string.refreshing));
        mScrollViewListener.onRefresh();
    }

    /**
     * 刷新更多
     */
    private void doMore() {
        moreView.setRefreshStatus(RefreshStatus.refreshing);
        ViewTools.getInstance().checkLoading(context, false, padding, context.getResources().getString(R.string.loading));
        mScrollViewListener.onLoadMore();
    }

    /**
     * 完成刷新
     */
    public void doneRefresh() {
        // The owner calls this once its refresh ends; clearing both scroll flags also lets the
        // next arrival at an end reset the views and, at the bottom, load automatically again.
        refreshView.setRefreshStatus(RefreshStatus.normal);
        ViewTools.getInstance().dissLoadingDialog();
        isScrollToStart = false;
        isScrollToEnd = false;
    }

    /**
     * 完成更多
     */
    public void doneMore() {
        // Counterpart of doneRefresh for load-more; the owner calls it once its load ends.
        moreView.setRefreshStatus(RefreshStatus.normal);
        ViewTools.getInstance().dissLoadingDialog();
        isScrollToStart = false;
        isScrollToEnd = false;
    }

    /**
     * Null until setXScrollViewListener is called; without a listener the views can still be
     * armed, but no request starts.
     */
    private IXScrollViewListener mScrollViewListener;

    /**
     * Description:设置下拉滚动时的BarListener
     */
    public void setXScrollViewListener(IXScrollViewListener barListener) {
        mScrollViewListener = barListener;
    }

    /**
     * 刷新监听
     */
    public interface IXScrollViewListener {
        /**
         * 刷新
         */
        public void onRefresh();

        /**
         * 刷新更多
         */
        public void onLoadMore();
    }

}
