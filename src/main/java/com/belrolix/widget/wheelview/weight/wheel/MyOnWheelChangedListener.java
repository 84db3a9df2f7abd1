package com.belrolix.widget.wheelview.weight.wheel;

/**
 * Wheel changed listener interface.
 * <p>The onChanged() method is called when wheel is scrolled and it's current value is changed.
 */
public interface MyOnWheelChangedListener {
    
    /**
     * Callback method to be invoked when current item changed
     * @param wheel the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    void onChanged(MyWheelView wheel, int oldValue, int newValue);
}
