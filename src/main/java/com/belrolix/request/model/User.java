/*
 * Bean for the login reply: a numeric user id, the nickname and the token string, filled by Gson
 * from JSON keys that match the field names.
 */
package com.belrolix.request.model;

/**
 * 登录返回的用户
 */
public class User {
	private int user_id;
	private String nick_name;
	private String token;
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public String getNick_name() {
		return nick_name;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
}
