/*
 * Gson bean for one shopping-cart line: cart and goods ids, thumbnail, title, price text, remark,
 * quantity and a collect flag.
 */
package com.belrolix.request.model;

/**
 * 购物车商品
 */
public class ShoppingModel {
	/**
	 * Id of the cart entry itself, separate from goods_id, which names the product.
	 */
	private int cart_id;
	private int goods_id;
	private String thumbnail;
	private String title;
	/**
	 * The price stays a string; convert it to a number before multiplying by num.
	 */
	private String current_price;
	private String remark;
	/**
	 * Quantity as the server sends it; this class enforces no bound on it.
	 */
	private int num;
	/**
	 * Int flag; Gson leaves it at 0 if the key is missing.
	 */
	private int is_collect;
	public int getCart_id() {
		return cart_id;
	}
	public void setCart_id(int cart_id) {
		this.cart_id = cart_id;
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
	public String getCurrent_price() {
		return current_price;
	}
	public void setCurrent_price(String current_price) {
		this.current_price = current_price;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public int getIs_collect() {
		return is_collect;
	}
	public void setIs_collect(int is_collect) {
		this.is_collect = is_collect;
	}
}
