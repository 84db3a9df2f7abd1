/*
 * Serializable bean for one lottery item: ids of the draw and its goods, display text and images,
 * two prices, a status, a quota and two server time strings. Both end_time and now_time come from
 * the server, so a countdown can be taken from their difference rather than from the device clock.
 */
package com.belrolix.request.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 抽奖商品信息；status 1-进行中，2-已开奖
 */
public class LotInfo implements Serializable {

	/**
	 * A fixed version id keeps serialized copies readable while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;
	private int lot_id;
	private int goods_id;
	private String thumbnail;
	private String title;
	private String remark;
	/**
	 * Whole-number int, unlike current_price, which stays a string so decimal text passes through
	 * unchanged.
	 */
	private int exchange_price;
	/**
	 * Convert this before doing arithmetic; Gson copies it as received.
	 */
	private String current_price;
	private int status;
	private int quota_num;
	/**
	 * In the server pattern yyyy-MM-dd HH:mm:ss, which ViewTools.getMills turns into milliseconds,
	 * returning 0 if parsing fails.
	 */
	private String end_time;
	/**
	 * Taking end minus now gives the remaining time; for example, 90061000 ms shows as 1天01:01:01
	 * through ViewTools.getDayHours.
	 */
	private String now_time;
	/**
	 * Declared as ArrayList, which is Serializable, rather than the List interface, which isn't.
	 */
	private ArrayList<String> imgs;
	public int getLot_id() {
		return lot_id;
	}
	public void setLot_id(int lot_id) {
		this.lot_id = lot_id;
	}
	public int getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(int goods_id) {
		this.goods_id = goods_id;
	}
	public String getThumbnail() {
		return thumbnail;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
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
	public int getExchange_price() {
		return exchange_price;
	}
	public void setExchange_price(int exchange_price) {
		this.exchange_price = exchange_price;
	}
	public String getCurrent_price() {
		return current_price;
	}
	public void setCurrent_price(String current_price) {
		this.current_price = current_price;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getQuota_num() {
		return quota_num;
	}
	public void setQuota_num(int quota_num) {
		this.quota_num = quota_num;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getNow_time() {
		return now_time;
	}
	public void setNow_time(String now_time) {
		this.now_time = now_time;
	}
	public ArrayList<String> getImgs() {
		return imgs;
	}
	public void setImgs(ArrayList<String> imgs) {
		this.imgs = imgs;
	}
}
