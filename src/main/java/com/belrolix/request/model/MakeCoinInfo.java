/*
 * Bean for one coin-earning task: title and remark text, a reward amount as a string, a numeric
 * task type and a finish flag.
 */
package com.belrolix.request.model;

/**
 * 赚饮币任务
 */
public class MakeCoinInfo {
	private String title;
	private String remark;
	/**
	 * The amount is kept as text, so the client does no rounding on it.
	 */
	private String famount;
	private int type;
	/**
	 * Int flag; Gson leaves it at 0 when the reply omits the key.
	 */
	private int is_finish;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getFamount() {
		return famount;
	}
	public void setFamount(String famount) {
		this.famount = famount;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getIs_finish() {
		return is_finish;
	}
	public void setIs_finish(int is_finish) {
		this.is_finish = is_finish;
	}
}
