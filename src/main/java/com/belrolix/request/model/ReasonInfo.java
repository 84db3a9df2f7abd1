/*
 * Pairs an int reason_type with a String name; they read 0 and null until their setters run.
 */
package com.belrolix.request.model;

/**
 * 退货原因
 * */
public class ReasonInfo {
	int reason_type;
	String name;

	public int getReason_type() {
		return reason_type;
	}

	public void setReason_type(int reason_type) {
		this.reason_type = reason_type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
