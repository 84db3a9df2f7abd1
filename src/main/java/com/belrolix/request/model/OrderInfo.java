/*
 * Holds one goods line of an order as plain mutable fields: goods ids, type and prices, quantity,
 * and groups of fields prefixed ucp_ and ulot_. OrderDetail keeps a list of these and calls
 * toString on each one while building its own text, so this text appears nested inside
 * OrderDetail's output after a "\nN:" prefix. Setters store values as given and getters return
 * them, with no checks.
 */
package com.belrolix.request.model;

import java.io.Serializable;

/**
 * 订单商品信息
 * */
public class OrderInfo implements Serializable {
	/**
	 * OrderDetail's ArrayList serializes each of its elements, so this class must stay
	 * Serializable or serializing an OrderDetail that has goods throws NotSerializableException;
	 * changing the value breaks reading objects serialized earlier.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * All of these default to 0; the *_is_* fields are ints, so their setters accept any int, not
	 * only 0 and 1, and ulot_lot_id is never printed by toString.
	 */
	int og_id, status, goods_id, goods_type, ucp_id, ulot_id, exchange_price,
			exchange_revalue, num, ucp_is_use, ucp_min_amount,
			ucp_dekou_amount, ucp_type, ucp_dekou_per, ulot_lot_id,
			ulot_status, ulot_is_wait, ulot_is_use;
	/**
	 * current_price and origin_price are Strings while exchange_price is an int, so comparing or
	 * summing prices needs parsing; ucp_code and ucp_ftype are left out of toString.
	 */
	String fstatus, current_price, origin_price, thumbnail, title, goods_remark,
			ucp_code, ucp_ftype, ucp_title, ulot_start_time, ulot_end_time,
			ulot_fstatus, ulot_expired_time;

	/**
	 * The result contains no newline, so inside OrderDetail's output each goods line stays on the
	 * single line that follows its index prefix; null Strings print as "null".
	 */
	@Override
	public String toString() {
		return ("og_id:" + og_id + ",status:" + status
				+ ",goods_id:" + goods_id + ",goods_type:" + goods_type
				+ ",ucp_id:" + ucp_id + ",ulot_id:" + ulot_id
				+ ",exchange_price:" + exchange_price + ",fstatus:" + fstatus
				+ ",exchange_revalue:" + exchange_revalue + ",current_price:"
				+ current_price + ",origin_price:" + origin_price
				+ ",thumbnail:" + thumbnail + ",title:" + title
				+ ",goods_remark:" + goods_remark + ",num:" + num
				+ ",ucp_is_use:" + ucp_is_use + ",ucp_type:" + ucp_type
				+ ",ucp_title:" + ucp_title + ",ucp_min_amount:"
				+ ucp_min_amount + ",ucp_dekou_amount:" + ucp_dekou_amount
				+ ",ucp_dekou_per:" + ucp_dekou_per + ",ulot_start_time:"
				+ ulot_start_time + ",ulot_end_time:" + ulot_end_time
				+ ",ulot_status:" + ulot_status + ",ulot_fstatus:"
				+ ulot_fstatus + ",ulot_is_wait:" + ulot_is_wait
				+ ",ulot_is_use:" + ulot_is_use + ",ulot_expired_time:"
				+ ulot_expired_time);
	}

	public String getFstatus() {
		return fstatus;
	}

	public void setFstatus(String fstatus) {
		this.fstatus = fstatus;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(int goods_id) {
		this.goods_id = goods_id;
	}

	public int getGoods_type() {
		return goods_type;
	}

	public void setGoods_type(int goods_type) {
		this.goods_type = goods_type;
	}

	public int getUcp_id() {
		return ucp_id;
	}

	public void setUcp_id(int ucp_id) {
		this.ucp_id = ucp_id;
	}

	public int getUlot_id() {
		return ulot_id;
	}

	public void setUlot_id(int ulot_id) {
		this.ulot_id = ulot_id;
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

	public String getCurrent_price() {
		return current_price;
	}

	public void setCurrent_price(String current_price) {
		this.current_price = current_price;
	}

	public String getOrigin_price() {
		return origin_price;
	}

	public void setOrigin_price(String origin_price) {
		this.origin_price = origin_price;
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

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getUcp_code() {
		return ucp_code;
	}

	public void setUcp_code(String ucp_code) {
		this.ucp_code = ucp_code;
	}

	public String getGoods_remark() {
		return goods_remark;
	}

	public void setGoods_remark(String goods_remark) {
		this.goods_remark = goods_remark;
	}

	public int getOg_id() {
		return og_id;
	}

	public void setOg_id(int og_id) {
		this.og_id = og_id;
	}

	public int getUcp_is_use() {
		return ucp_is_use;
	}

	public void setUcp_is_use(int ucp_is_use) {
		this.ucp_is_use = ucp_is_use;
	}

	public int getUcp_type() {
		return ucp_type;
	}

	public void setUcp_type(int ucp_type) {
		this.ucp_type = ucp_type;
	}

	public String getUcp_ftype() {
		return ucp_ftype;
	}

	public void setUcp_ftype(String ucp_ftype) {
		this.ucp_ftype = ucp_ftype;
	}

	public int getUlot_lot_id() {
		return ulot_lot_id;
	}

	public void setUlot_lot_id(int ulot_lot_id) {
		this.ulot_lot_id = ulot_lot_id;
	}

	public String getUcp_title() {
		return ucp_title;
	}

	public void setUcp_title(String ucp_title) {
		this.ucp_title = ucp_title;
	}

	public int getUcp_min_amount() {
		return ucp_min_amount;
	}

	public void setUcp_min_amount(int ucp_min_amount) {
		this.ucp_min_amount = ucp_min_amount;
	}

	public int getUcp_dekou_amount() {
		return ucp_dekou_amount;
	}

	public void setUcp_dekou_amount(int ucp_dekou_amount) {
		this.ucp_dekou_amount = ucp_dekou_amount;
	}

	public int getUcp_dekou_per() {
		return ucp_dekou_per;
	}

	public void setUcp_dekou_per(int ucp_dekou_per) {
		this.ucp_dekou_per = ucp_dekou_per;
	}

	public String getUlot_start_time() {
		return ulot_start_time;
	}

	public void setUlot_start_time(String ulot_start_time) {
		this.ulot_start_time = ulot_start_time;
	}

	public String getUlot_end_time() {
		return ulot_end_time;
	}

	public void setUlot_end_time(String ulot_end_time) {
		this.ulot_end_time = ulot_end_time;
	}

	public int getUlot_status() {
		return ulot_status;
	}

	public void setUlot_status(int ulot_status) {
		this.ulot_status = ulot_status;
	}

	public String getUlot_fstatus() {
		return ulot_fstatus;
	}

	public void setUlot_fstatus(String ulot_fstatus) {
		this.ulot_fstatus = ulot_fstatus;
	}

	public int getUlot_is_wait() {
		return ulot_is_wait;
	}

	public void setUlot_is_wait(int ulot_is_wait) {
		this.ulot_is_wait = ulot_is_wait;
	}

	public int getUlot_is_use() {
		return ulot_is_use;
	}

	public void setUlot_is_use(int ulot_is_use) {
		this.ulot_is_use = ulot_is_use;
	}

	public String getUlot_expired_time() {
		return ulot_expired_time;
	}

	public void setUlot_expired_time(String ulot_expired_time) {
		this.ulot_expired_time = ulot_expired_time;
	}

}
