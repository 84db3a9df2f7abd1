/*
 * Pairs an int fbalance with one CouponInfo; unlike DrawDetail it does not implement Serializable.
 */
package com.belrolix.request.model;

public class CouponDetail {
	int fbalance;
	CouponInfo coupon_info;
	public int getFbalance() {
		return fbalance;
	}
	public void setFbalance(int fbalance) {
		this.fbalance = fbalance;
	}
	public CouponInfo getCoupon_info() {
		return coupon_info;
	}
	public void setCoupon_info(CouponInfo coupon_info) {
		this.coupon_info = coupon_info;
	}
}
