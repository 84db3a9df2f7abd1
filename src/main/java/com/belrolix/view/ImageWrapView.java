/*
 * Flow layout: it places children left to right with a fixed gap and starts a new row when the
 * next child would pass the right padding. Measuring and layout share place(): during measure it
 * measures each child and returns the total height, and during layout it positions the children
 * using the sizes from that measure, so layout relies on measure having run first. Children marked
 * GONE take no space.
 */
package com.belrolix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行排列子View（退款凭证缩略图）
 */
public class ImageWrapView extends ViewGroup {

    private static final int SPACE = 10;//子View之间的间距(px)

    public ImageWrapView(Context context) {
        super(context);
    }

    public ImageWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageWrapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = place(width, widthMeasureSpec, heightMeasureSpec, false);
        // Takes the full offered width; the content height is clamped to the parent's spec by
        // resolveSize.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The specs are unused here because the children already hold their measured sizes.
        place(r - l, 0, 0, true);
    }

    /**
     * 逐个排列子View，放不下就换行；返回总高度
     */
    private int place(int width, int widthMeasureSpec, int heightMeasureSpec, boolean layout) {
        int right = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (!layout) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The x > left padding test keeps a child wider than the row on a line of its own
            // instead of opening an empty row; for example, three 90-px children fit a 300-px row
            // at x = 0, 100 and 200, and the fourth wraps.
            if (x + w > right && x > getPaddingLeft()) {//换行
                x = getPaddingLeft();
                y += rowHeight + SPACE;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            x += w + SPACE;
            rowHeight = Math.max(rowHeight, h);
        }
        // The last row's height plus the bottom padding; with no visible children the result is
        // just the vertical padding.
        return y + rowHeight + getPaddingBottom();
    }
}
