/*
 * Relative layout with only the two standard constructors, adding no behavior of its own.
 */
package com.belrolix.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 下拉刷新布局：代码中只作为 HomeGirdviewAdapter 的字段类型，没有使用
 */
public class PullToRefreshLayout extends RelativeLayout {

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
