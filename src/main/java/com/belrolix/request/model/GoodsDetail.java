/*
 * Serializable bundle for one goods item: its GoodsInfo, the balance, a cart count and a collect
 * flag.
 */
package com.belrolix.request.model;

import java.io.Serializable;

public class GoodsDetail implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * cart_num is a plain int, so it reads as 0 until it is set.
	 */
	private int cart_num;
	
	/**
	 * Serializing this object also serializes goods_info, so GoodsInfo has to be Serializable, or
	 * writeObject fails with NotSerializableException.
	 */
	private GoodsInfo goods_info; 
	int fbalance;
	private int is_collect;

	public int getFbalance() {
		return fbalance;
	}
	public void setFbalance(int fbalance) {
		this.fbalance = fbalance;
	}
	public GoodsInfo getGoods_info() {
		return goods_info;
	}

	public void setGoods_info(GoodsInfo goods_info) {
		this.goods_info = goods_info;
	}
	public int getIs_collect() {
		return is_collect;
	}
	public void setIs_collect(int is_collect) {
		this.is_collect = is_collect;
	}
	public int getCart_num() {
		return cart_num;
	}
	public void setCart_num(int cart_num) {
		this.cart_num = cart_num;
	} 
}
