/*
 * Grid view that always measures tall enough for all its rows, so inside a scroll view the whole
 * grid shows instead of scrolling by itself.
 */
package com.belrolix.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 显示全部行的GridView，放在ScrollView中使用
 */
public class FullableGridView extends GridView {

    public FullableGridView(Context context) {
        super(context);
    }

    public FullableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge limit lets GridView add up every row's height; the shift keeps the
        // size within the bits MeasureSpec leaves after the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
