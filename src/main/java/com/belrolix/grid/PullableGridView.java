/*
 * Grid view that reports through Pullable whether it is scrolled to its top or bottom edge, for
 * pull gestures handled elsewhere; with isFull set it measures every row, as FullableGridView
 * does.
 */
package com.belrolix.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 可判断是否到顶、到底的GridView；setIsFull(true) 时显示全部行（放在ScrollView中）
 */
public class PullableGridView extends GridView implements Pullable {

    private boolean isFull;

    public PullableGridView(Context context) {
        super(context);
    }

    public PullableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * requestLayout makes the new mode take effect on the next layout pass instead of waiting for
     * another change.
     */
    public void setIsFull(boolean isFull) {
        this.isFull = isFull;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isFull) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean canPullDown() {
        // True when empty, or when the first adapter item is on screen and its top sits at or
        // below the top padding, so no content is hidden above.
        return getChildCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean canPullUp() {
        int n = getChildCount();
        // Bottom-edge counterpart: the last adapter item must be visible and its bottom no lower
        // than the height minus the bottom padding; with 10 items, position 9 must be fully shown.
        return n == 0 || (getLastVisiblePosition() == getCount() - 1 && getChildAt(n - 1).getBottom() <= getHeight() - getPaddingBottom());
    }
}
