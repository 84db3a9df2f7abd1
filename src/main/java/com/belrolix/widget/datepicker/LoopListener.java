package com.belrolix.widget.datepicker;

/**
 * 滚轮选中监听
 */
public interface LoopListener {
	/**
	 * 滚动条选中某一项时,返回该选中选的下标
	 * 
	 * @param item
	 */
	void onItemSelect(int item);
}
