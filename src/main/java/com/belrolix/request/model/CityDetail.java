/*
 * Wraps one list of ProvinceModel under the name city, and the list stays null until setCity is
 * called.
 */
package com.belrolix.request.model;

import java.util.List;

public class CityDetail {
	private List<ProvinceModel> city; 
	public List<ProvinceModel> getCity() {
		return city;
	}
	public void setCity(List<ProvinceModel> city) {
		this.city = city;
	}
}
