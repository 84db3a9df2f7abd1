/*
 * Base wheel text adapter holding a list; the item count comes from the list size, and subclasses
 * can read elements by index.
 */
package com.belrolix.widget.wheelview.adapter;

import android.content.Context;

import com.belrolix.widget.wheelview.weight.wheel.AbstractWheelTextAdapter;

import java.util.List;

/**
 * 滚动view的适配器
 */
public abstract class BaseWheelAdapter<T> extends AbstractWheelTextAdapter{
	
	public static final int DEFAULT_LENGTH = -1;
	protected List<T> mList = null;
	
	
	public BaseWheelAdapter(Context context, List<T> list, int length) {
		 super(context);
		mList = list;
	}
	
	public BaseWheelAdapter(Context context, List<T> list) {
		this(context, list, DEFAULT_LENGTH);
	}
	
	public T getItemData(int index) {
		// Returns null for any index outside 0..size-1 rather than throwing.
		if (index >= 0 && index < mList.size()) {
			return mList.get(index);
		}
		return null;
	}
	//实现父类的方法，返回数量
	@Override
	public int getItemsCount() {
		return mList.size();
	}
}
