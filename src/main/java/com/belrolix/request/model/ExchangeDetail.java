/*
 * Gathers in one object the data for an exchange screen: a list of ads, the current fbalance, and
 * separate lists of lots, goods and coupons. The getters hand back the stored lists themselves, so
 * a caller that adds or removes items changes this object too.
 */
package com.belrolix.request.model;

import java.util.ArrayList;

public class ExchangeDetail {
	/**
	 * Reuses the nested Ads type from HomeImgObject, so these ads have the same shape as the ones
	 * declared there.
	 */
	ArrayList<HomeImgObject.Ads> ads;
	int fbalance;
	ArrayList<LotInfo> lot_list;
	ArrayList<GoodsInfo> goods_list;
	ArrayList<CouponInfo> coupon_list;
	public ArrayList<HomeImgObject.Ads> getAds() {
		return ads;
	}
	public void setAds(ArrayList<HomeImgObject.Ads> ads) {
		this.ads = ads;
	}
	public int getFbalance() {
		return fbalance;
	}
	public void setFbalance(int fbalance) {
		this.fbalance = fbalance;
	}
	public ArrayList<LotInfo> getLot_list() {
		return lot_list;
	}
	public void setLot_list(ArrayList<LotInfo> lot_list) {
		this.lot_list = lot_list;
	}
	public ArrayList<GoodsInfo> getGoods_list() {
		return goods_list;
	}
	public void setGoods_list(ArrayList<GoodsInfo> goods_list) {
		this.goods_list = goods_list;
	}
	public ArrayList<CouponInfo> getCoupon_list() {
		return coupon_list;
	}
	public void setCoupon_list(ArrayList<CouponInfo> coupon_list) {
		this.coupon_list = coupon_list;
	}
	
}
