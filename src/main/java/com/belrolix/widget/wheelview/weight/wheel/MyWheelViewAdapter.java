package com.belrolix.widget.wheelview.weight.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface
 */
public interface MyWheelViewAdapter {

    /**
     * 返回指定位置的视图
     * @param index 显示的视图index
     * @param cachedView 已经存在的视图对象 a cached view
     * @param parent 父控件
     * @return wheel item view
     */
    View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * 视图对象数量
     * @return view的数量
     */
    int getItemsCount();

    /**
     * 返回一个空的视图
     * @param cachedView 已经存在的视图对象
     * @param parent 父控件
     * @return 空Item的wheel视图元素 wheel item view
     */
    View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * 注册view的数据改变监听
     * @param observer 要注册的观察者 the observer to be registered
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 解除（View）数据改变的监听
     * @param observer 要解除（View）数据改变的监听
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
