/*
 * Serializable pair of the receiving address and a list of LogisticsInfo entries, read and written
 * through accessors that hand back the stored objects themselves.
 */
package com.belrolix.request.model;

import java.io.Serializable;
import java.util.List;

public class LogisticsDetail implements Serializable{

	private static final long serialVersionUID = 1L;
	private AddressRecieveInfo to_address;
	private List<LogisticsInfo> delivery_info;
	public AddressRecieveInfo getTo_address() {
		return to_address;
	}
	public void setTo_address(AddressRecieveInfo to_address) {
		this.to_address = to_address;
	}
	public List<LogisticsInfo> getDelivery_info() {
		return delivery_info;
	}
	public void setDelivery_info(List<LogisticsInfo> delivery_info) {
		this.delivery_info = delivery_info;
	}
}
