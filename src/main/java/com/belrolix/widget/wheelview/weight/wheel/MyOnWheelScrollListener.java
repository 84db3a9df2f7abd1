package com.belrolix.widget.wheelview.weight.wheel;

/**
 * Wheel scrolled listener interface.
 * <p>
 * The onScrollingStarted() and onScrollingFinished() method are called when wheel starts scrolling
 * and stops scrolling, accordingly.
 */
public interface MyOnWheelScrollListener {

    /**
     * Callback method to be invoked when scrolling started.
     * 
     * @param wheel
     *            the wheel view whose state has changed.
     */
    void onScrollingStarted(MyWheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     * 
     * @param wheel
     *            the wheel view whose state has changed.
     */
    void onScrollingFinished(MyWheelView wheel);
}
