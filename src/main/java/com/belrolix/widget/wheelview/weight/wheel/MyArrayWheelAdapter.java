/*
 * Wheel text adapter over a fixed array; it shows each element as text and counts items by the
 * array length.
 */
package com.belrolix.widget.wheelview.weight.wheel;

import android.content.Context;

/**
 * Array Wheel adapter.
 */
public class MyArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    
    // items
    private T items[];
    
    /**
     * Constructor
     * @param context the current context
     * @param items the items
     */
    public MyArrayWheelAdapter(Context context, T items[]) {
    	super(context);
        
        this.items = items;
    }

	@Override
	public CharSequence getItemText(int index) {
		CharSequence result = null;
        // Out-of-range indexes give null. In range, CharSequence elements pass through and others
        // use toString, so elements must be non-null.
        if (index >= 0 && index < items.length) {
        	T item = items[index];
            if (item instanceof CharSequence) {
                result = (CharSequence) item;
            } else {
                result = item.toString();
            }
        }
        return result;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}
}
