/*
 * A ListView that replaces its height spec with AT_MOST a very large size, so a scrolling parent
 * receives the height of all its rows; the shift by two keeps that size inside the bits
 * MeasureSpec reserves for size, since its top two bits hold the mode.
 */
package com.belrolix.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 显示全部行的ListView，放在ScrollView或列表项中使用
 */
public class FullListView extends ListView {

    public FullListView(Context context) {
        super(context);
    }

    public FullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
