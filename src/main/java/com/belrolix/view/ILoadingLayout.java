package com.belrolix.view;

/**
 * 下拉刷新头部Layout的接口
 */
public interface ILoadingLayout {

    /*** 准备刷新*/
    public void pullToRefresh();

    /*** 释放刷新*/
    public void releaseToRefresh();

    /*** 正在刷新*/
    public void refreshing();

    /*** 停止刷新*/
    public void normal();
}
