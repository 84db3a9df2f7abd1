/*
 * Holder for one balance record: ftype, create_at and fvalue, all kept as strings, so any number
 * or date formatting is left to the caller.
 */
package com.belrolix.request.model;

/**
 * 饮币明细
 */
public class FbalanceInfo {
	private String ftype;
	private String create_at;
	private String fvalue;
	public String getFtype() {
		return ftype;
	}
	public void setFtype(String ftype) {
		this.ftype = ftype;
	}
	public String getCreate_at() {
		return create_at;
	}
	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}
	public String getFvalue() {
		return fvalue;
	}
	public void setFvalue(String fvalue) {
		this.fvalue = fvalue;
	}
}
