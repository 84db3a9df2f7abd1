/*
 * Serializable bean for one logistics tracking step, with a numeric status, a status label, a time
 * string and the step's description text. Being Serializable lets it be put into an Intent or
 * Bundle.
 */
package com.belrolix.request.model;

import java.io.Serializable;

/**
 * 物流信息
 */
public class LogisticsInfo implements Serializable {

	/**
	 * A fixed version id keeps serialized copies readable while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;
	private int status;
	private String fstatus;
	private String time;
	private String context;
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getFstatus() {
		return fstatus;
	}
	public void setFstatus(String fstatus) {
		this.fstatus = fstatus;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getContext() {
		return context;
	}
	public void setContext(String context) {
		this.context = context;
	}
}
