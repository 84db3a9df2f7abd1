package com.belrolix.grid;

/**
 * ListView每到底部或者头部时是否需要显示“刷新”布局
 */
public interface Pullable {
	/**
	 * 判断是否到了最顶部
	 */
	public boolean canPullDown();

	/**
	 * 判断是否到了最底部
	 */
	public boolean canPullUp();
}
