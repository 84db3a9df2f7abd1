/*
 * Declares callbacks for a list row sliding open or closed.
 */
package com.belrolix.list.slidelistview;

public interface SlideItemListener {
	//执行当前对象的item滑动
	public void onOpend(int postion, boolean isRight);
	//执行当前对象的item闭合
	public void onClosed(int postion, boolean isClosed);
}
