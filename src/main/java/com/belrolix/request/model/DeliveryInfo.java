/*
 * Read-only record of one delivery entry: status, time and text, all strings, exposed only through
 * getters.
 */
package com.belrolix.request.model;

/**
 * 订单物流记录
 */
public class DeliveryInfo {

	private String fstatus;
	private String time;
	private String context;
	public String getFstatus() {
		return fstatus;
	}
	public String getTime() {
		return time;
	}
	public String getContext() {
		return context;
	}
}
