package com.belrolix.widget.wheelview.weight.wheel;

/**
 * Wheel clicked listener interface.
 * <p>The onItemClicked() method is called whenever a wheel's item is clicked (pressed and released
 * on the same item).
 */
public interface MyOnWheelClickedListener {
    
    /**
     * Callback method to be invoked when current item clicked
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(MyWheelView wheel, int itemIndex);

}
