/*
 * Holds three String values, app_qr_code, wechat_num and wechat_qr_code, behind plain getters and
 * setters; unlike the order classes it is not Serializable and has no toString.
 */
package com.belrolix.request.model;

public class QrCode {
	String app_qr_code,
	// 微信公众号
	wechat_num, wechat_qr_code;

	public String getApp_qr_code() {
		return app_qr_code;
	}

	public void setApp_qr_code(String app_qr_code) {
		this.app_qr_code = app_qr_code;
	}

	public String getWechat_num() {
		return wechat_num;
	}

	public void setWechat_num(String wechat_num) {
		this.wechat_num = wechat_num;
	}

	public String getWechat_qr_code() {
		return wechat_qr_code;
	}

	public void setWechat_qr_code(String wechat_qr_code) {
		this.wechat_qr_code = wechat_qr_code;
	}

}
