/*
 * Callback that receives the chosen province, city and area names.
 */
package com.belrolix.widget.wheelview.weight.wheel;

public interface OnAddressChangeListener{
	public void onAddressChange(String province ,String city ,String area);
}
