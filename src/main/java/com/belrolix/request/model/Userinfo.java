/*
 * Bean for editable profile data; all four fields, birth date and sex included, are raw strings,
 * and avatar holds whatever image reference the server returns.
 */
package com.belrolix.request.model;

/**
 * 用户资料
 */
public class Userinfo {
	private String nick_name;
	private String birth_date;
	private String sex;
	private String avatar;
	public String getNick_name() {
		return nick_name;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public String getBirth_date() {
		return birth_date;
	}
	public void setBirth_date(String birth_date) {
		this.birth_date = birth_date;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
