/*
 * A TextView with two looks that callers switch between: amplify sets 16sp bold and reduce sets
 * 14sp normal. Nothing records which look is active, so the caller must track selection itself.
 */
package com.belrolix.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 选中时放大加粗、取消时还原的TextView（首页酒类别）
 */
public class ZoomTextView extends TextView {

    public ZoomTextView(Context context) {
        super(context);
    }

    public ZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 放大：16sp 加粗
     */
    public void amplify() {
        // setTextSize(int) treats the value as sp, so both sizes follow the user's font scale.
        setTextSize(16);
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * 还原：14sp 常规
     */
    public void reduce() {
        setTextSize(14);
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
}
