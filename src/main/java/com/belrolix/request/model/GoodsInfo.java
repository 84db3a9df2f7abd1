/*
 * Serializable product holder: id, thumbnail, title, remark, current price, the two exchange
 * fields, num, type and a list of image strings.
 */
package com.belrolix.request.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品信息
 */
public class GoodsInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private int goods_id;
	private String thumbnail;
	private String title;
	private String remark;
	/**
	 * current_price is a String while the exchange fields are ints, so combining them requires
	 * parsing.
	 */
	private String current_price;
	private int exchange_price;
	private int exchange_revalue;
	/**
	 * num has a getter but no setter, so this class offers no way to change it.
	 */
	private int num;
	private int type;
	/**
	 * imgs stays null until set; getImgs returns the stored list itself, so changes made through
	 * it alter this object.
	 */
	private ArrayList<String> imgs;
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
	public String getCurrent_price() {
		return current_price;
	}
	public void setCurrent_price(String current_price) {
		this.current_price = current_price;
	}
	public int getExchange_price() {
		return exchange_price;
	}
	public void setExchange_price(int exchange_price) {
		this.exchange_price = exchange_price;
	}
	public int getExchange_revalue() {
		return exchange_revalue;
	}
	public void setExchange_revalue(int exchange_revalue) {
		this.exchange_revalue = exchange_revalue;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public ArrayList<String> getImgs() {
		return imgs;
	}
	public void setImgs(ArrayList<String> imgs) {
		this.imgs = imgs;
	}
	public int getNum() {
		return num;
	}
}
