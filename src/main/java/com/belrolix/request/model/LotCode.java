/*
 * Gson bean for one lottery code that a user holds: its id and code text, the draw result, a use
 * flag, and the order and nickname linked to it.
 */
package com.belrolix.request.model;

/**
 * 抽奖编号；status 0-待开奖，1-中奖，2-未中奖
 */
public class LotCode {
	private int ulot_id;
	private String ulot_code;
	/**
	 * Holds 0, 1 or 2 as listed above; Gson leaves the int default of 0, which reads as pending,
	 * when the key is absent.
	 */
	private int status;
	/**
	 * Numeric flag that this class doesn't interpret.
	 */
	private int is_use;
	private String order_code;
	private String nick_name;
	public int getUlot_id() {
		return ulot_id;
	}
	public void setUlot_id(int ulot_id) {
		this.ulot_id = ulot_id;
	}
	public String getUlot_code() {
		return ulot_code;
	}
	public void setUlot_code(String ulot_code) {
		this.ulot_code = ulot_code;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getIs_use() {
		return is_use;
	}
	public void setIs_use(int is_use) {
		this.is_use = is_use;
	}
	public String getOrder_code() {
		return order_code;
	}
	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}
	public String getNick_name() {
		return nick_name;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
}
