/*
 * Plain holder for one coupon's coupon_id, ucp_id, title, order_code, dekou_per and
 * exchange_price, each with a getter and a setter; nothing here computes with them.
 */
package com.belrolix.request.model;

/**
 * 优惠券
 */
public class CouponInfo {
	private int coupon_id;
	private int ucp_id;
	private String title;
	private String order_code;
	/**
	 * dekou_per and exchange_price are plain ints; no unit or range is enforced.
	 */
	private int dekou_per;
	private int exchange_price;
	public int getCoupon_id() {
		return coupon_id;
	}
	public void setCoupon_id(int coupon_id) {
		this.coupon_id = coupon_id;
	}
	public int getUcp_id() {
		return ucp_id;
	}
	public void setUcp_id(int ucp_id) {
		this.ucp_id = ucp_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getOrder_code() {
		return order_code;
	}
	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}
	public int getDekou_per() {
		return dekou_per;
	}
	public void setDekou_per(int dekou_per) {
		this.dekou_per = dekou_per;
	}
	public int getExchange_price() {
		return exchange_price;
	}
	public void setExchange_price(int exchange_price) {
		this.exchange_price = exchange_price;
	}
}
