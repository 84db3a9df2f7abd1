/*
 * Bean for one invitation record: the invitee's nickname, creation time and phone, all kept as the
 * raw strings the server sends.
 */
package com.belrolix.request.model;

/**
 * 邀请记录
 */
public class InviteInfo {
	private String nick_name;
	/**
	 * Kept as text; nothing in this class parses it into a date.
	 */
	private String create_at;
	private String phone;
	public String getNick_name() {
		return nick_name;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public String getCreate_at() {
		return create_at;
	}
	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
}
