/*
 * Plain Gson bean for the outer layer of a server reply: a status code, a message text and a data
 * payload kept as raw JSON until it is converted to a concrete type.
 */
package com.belrolix.request.model;

import com.google.gson.JsonElement;

/**
 * 接口返回的外层：code 200 成功，201 需重新登录
 */
public class HttpResult {
	private int code;
	private String msg;
	/**
	 * 保持原样的 JSON，NetworkUtil 再转成回调的类型（用 Object 时数字会变成 double）
	 */
	private JsonElement data;
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public JsonElement getData() {
		return data;
	}
	public void setData(JsonElement data) {
		this.data = data;
	}
}
