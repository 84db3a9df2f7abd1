/*
 * A ListView whose rows can be dragged sideways to reveal back views, with at most one row open at
 * a time. dispatchTouchEvent runs a small state machine. On DOWN it finds the row and asks the
 * adapter for its SlideMode; a horizontal move past touch slop takes over the gesture and cancels
 * normal handling; UP or CANCEL snaps the row open or shut. openItem is shared state, cleared by
 * closeItem, by recycling of that row, and by a touch outside its revealed back, and that touch is
 * then swallowed.
 */
package com.belrolix.list.slidelistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * 行可左右滑动露出背面按钮的ListView，行由 SlideBaseAdapter.createConvertView 生成。
 * 同时只打开一行；点在打开行露出的按钮以外只关闭它。
 */
public class SlideListView extends ListView {

    public enum SlideMode {
        NONE, LEFT, RIGHT, BOTH
    }

    /**
     * NONE means the gesture is undecided; SLIDE means this view moves the row; SCROLL leaves a
     * vertical gesture to the list; SWALLOW consumes the rest of a gesture that only closed the
     * open row.
     */
    private static final int TOUCH_NONE = 0, TOUCH_SLIDE = 1, TOUCH_SCROLL = 2, TOUCH_SWALLOW = 3;
    private ItemView openItem;// 当前打开的行
    private ItemView touchItem;// 手指所在的行
    /**
     * touchMode is read only while touchItem is non-null, and both are set on the same DOWN.
     */
    private SlideMode touchMode;
    private int touchState;
    private float downX, downY, startX;
    private int touchSlop;

    public SlideListView(Context context) {
        super(context);
        init(context);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Distance in pixels that a move must exceed before it counts as a slide or a scroll.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 打开的行被回收（滚出或数据变化）时关闭
        setRecyclerListener(new RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                // Otherwise a recycled view bound to another position would keep its open offset,
                // and openItem would still point at it.
                if (view == openItem) {
                    closeItem();
                }
            }
        });
    }

    /**
     * 关闭打开的行
     */
    public void closeItem() {
        if (openItem != null) {
            openItem.slideTo(0);
            openItem = null;
        }
    }

    /**
     * 购物车没有注册刷新监听，没有要结束的刷新
     */
    public void doneRefresh() {
    }

    public void doneMore() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            // Each DOWN clears the previous gesture's state.
            touchState = TOUCH_NONE;
            touchItem = null;
            int pos = pointToPosition((int) downX, (int) downY);
            // pointToPosition gives an adapter position; subtracting the first visible position
            // turns it into a child index.
            View child = pos == INVALID_POSITION ? null : getChildAt(pos - getFirstVisiblePosition());
            // Rows not built by createConvertView, or an adapter of another type, leave touchItem
            // null, so the gesture never becomes a slide.
            if (child instanceof ItemView && getAdapter() instanceof SlideBaseAdapter) {
                touchItem = (ItemView) child;
                touchMode = ((SlideBaseAdapter) getAdapter()).getSlideModeInPosition(pos);
            }
            // A touch on another row, or on the open row's front, closes the open row and swallows
            // the whole gesture; only a touch on the open row's revealed back reaches its buttons.
            if (openItem != null && (openItem != touchItem || openItem.isOnFront(downX))) {
                closeItem();
                touchState = TOUCH_SWALLOW;
                return true;
            }
        } else if (touchState == TOUCH_SWALLOW) {
            return true;
        } else if (action == MotionEvent.ACTION_MOVE && touchState == TOUCH_NONE && touchItem != null && touchMode != SlideMode.NONE) {
            float dx = Math.abs(ev.getX() - downX), dy = Math.abs(ev.getY() - downY);
            // Horizontal wins only when dx beats both slop and dy; with slop 16, dx 20 and dy 10
            // start a slide, while dx 20 and dy 25 become a scroll.
            if (dx > touchSlop && dx > dy) {
                // 开始横向滑动：取消子View和列表自身的触摸
                touchState = TOUCH_SLIDE;
                // Starting from the current offset lets an already open row be dragged from where
                // it is.
                startX = touchItem.front.getTranslationX();
                // The copy keeps the coordinates; dispatching it as CANCEL ends the pressed state
                // and any scroll already under way in the list and its children.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            } else if (dy > touchSlop) {
                touchState = TOUCH_SCROLL;
            }
        }
        if (touchState != TOUCH_SLIDE) {
            return super.dispatchTouchEvent(ev);
        }
        // The offset is clamped to the back widths; a direction that is not allowed clamps to 0.
        float x = touchItem.clamp(touchMode, startX + ev.getX() - downX);
        touchItem.slideTo(x);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // 滑过背面宽度一半则打开，否则关闭
            float open = touchItem.clamp(touchMode, x < 0 ? Integer.MIN_VALUE : Integer.MAX_VALUE);
            if (x != 0 && Math.abs(x) * 2 > Math.abs(open)) {
                touchItem.slideTo(open);
                openItem = touchItem;
            } else {
                touchItem.slideTo(0);
                // openItem is cleared only if this row was the open one.
                if (openItem == touchItem) {
                    openItem = null;
                }
            }
            touchState = TOUCH_NONE;
        }
        // Every event of a slide is consumed here and never reaches the list.
        return true;
    }

    /**
     * 一行：背面布局在下（左背面靠左、右背面靠右），前景布局在上
     */
    static class ItemView extends FrameLayout {
        final View front, leftBack, rightBack;

        /**
         * Back views are added first, so the front, added last, draws over them; a front with no
         * background gets white, so the backs do not show through it.
         */
        ItemView(Context context, View front, View leftBack, View rightBack) {
            super(context);
            this.front = front;
            this.leftBack = leftBack;
            this.rightBack = rightBack;
            if (leftBack != null) {
                addView(leftBack, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
            }
            if (rightBack != null) {
                addView(rightBack, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
            }
            if (front.getBackground() == null) {
                front.setBackgroundColor(Color.WHITE);
            }
            addView(front, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            slideTo(0);
        }

        float clamp(SlideMode mode, float x) {
            boolean left = leftBack != null && (mode == SlideMode.LEFT || mode == SlideMode.BOTH);
            boolean right = rightBack != null && (mode == SlideMode.RIGHT || mode == SlideMode.BOTH);
            // The range is from minus the right back's width to the left back's width, and a
            // positive x shows the left back; widths come from layout, so an unmeasured row clamps
            // to 0.
            return Math.max(right ? -rightBack.getWidth() : 0, Math.min(left ? leftBack.getWidth() : 0, x));
        }

        void slideTo(float x) {
            front.setTranslationX(x);
            if (leftBack != null) {
                // Backs that are not exposed are hidden, not removed, so they keep the width that
                // clamp reads.
                leftBack.setVisibility(x > 0 ? VISIBLE : INVISIBLE);
            }
            if (rightBack != null) {
                rightBack.setVisibility(x < 0 ? VISIBLE : INVISIBLE);
            }
        }

        boolean isOnFront(float x) {
            // Converts a list x into the front's own coordinates by subtracting the row's left
            // edge and the front's translation.
            x -= getLeft() + front.getTranslationX();
            return x >= 0 && x < front.getWidth();
        }
    }

    public interface PullListViewListener {
        boolean onRefreshOrMore(ListView dynamicListView, boolean isRefresh);
    }
}
