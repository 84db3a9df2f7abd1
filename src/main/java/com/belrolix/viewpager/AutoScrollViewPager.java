/*
 * Turns a ViewPager into a looping, self-advancing banner. setAdapter starts on item 1, and the
 * idle-state listener silently moves off the two end copies onto the real pages they mirror. A
 * posted Runnable advances one page every interval while auto-play is on. Touch down pauses it,
 * touch release restarts it, attaching to a window re-posts it and detaching removes it.
 * dispatchDraw then overlays one indicator dot per real page, mapping each copy to the dot of the
 * page it mirrors.
 */
package com.belrolix.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 轮播图：页面为 N+2 张（首页是最后一张的副本，末页是第一张的副本），从第1页开始，
 * 滑到两端的副本时无动画跳回对应的真实页；底部画 N 个指示点；可自动播放。
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * Milliseconds, since the value is passed to postDelayed.
     */
    private static final int INTERVAL = 3000;// 自动播放间隔
    private Drawable dotDrawable;
    /**
     * Remembered so that touch release and re-attaching to a window can restart playback;
     * removeCallbacks alone leaves it true.
     */
    private boolean isAutoPlay;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            int count = getPageCount();
            // A count above 3 means at least two real pages. With one real page no slide happens,
            // but the task still reschedules itself.
            if (count > 3) {
                // On the trailing copy (count - 1), first jump without animation to item 1, the
                // real page it mirrors, so the animated step lands on item 2. With count 5, item 4
                // goes to 1 and then animates to 2.
                if (getCurrentItem() >= count - 1) {
                    setCurrentItem(1, false);
                }
                setCurrentItem(getCurrentItem() + 1, true);
            }
            // Re-posts itself every time, so only removeCallbacks stops it.
            postDelayed(this, INTERVAL);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
        init();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 停在副本页时跳到对应的真实页
                int count = getPageCount();
                // Acting only on IDLE waits until the scroll has settled, so the jump never cuts
                // into an animation. With count 5, item 0 goes to 3 and item 4 goes to 1.
                if (state == SCROLL_STATE_IDLE && count > 2) {
                    if (getCurrentItem() == 0) {
                        setCurrentItem(count - 2, false);
                    } else if (getCurrentItem() == count - 1) {
                        setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    private int getPageCount() {
        return getAdapter() == null ? 0 : getAdapter().getCount();
    }

    /**
     * 设置指示点图片（选中状态为当前页）
     */
    public void setIndicatorDotBack(int drawable) {
        dotDrawable = getResources().getDrawable(drawable);
        invalidate();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Starts on the first real page; with two or fewer pages there are no copies to skip.
        if (getPageCount() > 2) {
            setCurrentItem(1, false);
        }
    }

    /**
     * 自动播放；重复调用只保留一个定时任务
     */
    public void setAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        removeCallbacks(playTask);
        if (isAutoPlay) {
            postDelayed(playTask, INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时暂停自动播放
        if (isAutoPlay) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(playTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Release goes through setAutoPlay(true), which restarts the full interval rather
                // than resuming the time left.
                setAutoPlay(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-posts the task that onDetachedFromWindow removed, if auto-play was on.
        setAutoPlay(isAutoPlay);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int n = getPageCount() - 2;
        // n is the real page count; no dots are drawn for fewer than two real pages.
        if (dotDrawable == null || n < 2) {
            return;
        }
        int cur = getCurrentItem();
        // Maps a pager item to a dot: item 0 is the copy of the last real page, item n+1 is the
        // copy of the first, and every other item shifts down by one. For n=3, items 0..4 give
        // dots 2,0,1,2,0.
        int selected = cur == 0 ? n - 1 : (cur == n + 1 ? 0 : cur - 1);
        int w = dotDrawable.getIntrinsicWidth(), h = dotDrawable.getIntrinsicHeight();
        // 指示点随页面滚动，需加上 getScrollX()
        int left = getScrollX() + (getWidth() - (2 * n - 1) * w) / 2;
        // The dots end one dot height above the bottom edge.
        int top = getHeight() - 2 * h;
        for (int i = 0; i < n; i++) {
            dotDrawable.setState(i == selected ? SELECTED_STATE_SET : EMPTY_STATE_SET);
            dotDrawable.setBounds(left + 2 * i * w, top, left + 2 * i * w + w, top + h);
            dotDrawable.draw(canvas);
        }
    }
}
