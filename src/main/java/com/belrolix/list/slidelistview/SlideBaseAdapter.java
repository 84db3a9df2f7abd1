/*
 * Base adapter for SlideListView that turns up to three layout ids per position into an ItemView
 * row, and derives the allowed slide direction from which back layouts exist. Subclasses call
 * createConvertView from getView when they need a new row.
 */
package com.belrolix.list.slidelistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

/**
 * SlideListView 的适配器：子类给出每行的前景、左右背面布局，getView 中用 createConvertView 生成行
 */
public abstract class SlideBaseAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;

    public SlideBaseAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * 生成一行，包含前景和背面布局里的所有View
     */
    protected View createConvertView(int position) {
        // A back layout id of 0 yields a null view, which ItemView skips; the front id must not be
        // 0, because ItemView calls methods on the front view.
        return new SlideListView.ItemView(context, inflate(getFrontViewId(position)),
                inflate(getLeftBackViewId(position)), inflate(getRightBackViewId(position)));
    }

    private View inflate(int layoutId) {
        // Inflated without a parent, so the root's layout params are dropped; ItemView assigns its
        // own.
        return layoutId == 0 ? null : layoutInflater.inflate(layoutId, null);
    }

    public abstract int getFrontViewId(int position);

    /**
     * 0 表示没有左背面
     */
    public abstract int getLeftBackViewId(int position);

    /**
     * 0 表示没有右背面
     */
    public abstract int getRightBackViewId(int position);

    /**
     * 默认按有无左右背面决定可滑方向
     */
    public SlideListView.SlideMode getSlideModeInPosition(int position) {
        boolean left = getLeftBackViewId(position) != 0, right = getRightBackViewId(position) != 0;
        // Example: left id 0 and right id nonzero give RIGHT; both nonzero give BOTH; both 0 give
        // NONE.
        return left && right ? SlideListView.SlideMode.BOTH : left ? SlideListView.SlideMode.LEFT
                : right ? SlideListView.SlideMode.RIGHT : SlideListView.SlideMode.NONE;
    }
}
