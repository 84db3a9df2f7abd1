/*
 * Holds one settlement: the goods list, the delivery address, money amounts and the ids of any
 * coupon or lottery ticket used. Goods and payable amounts are stored twice, as an int number of
 * fen and as a yuan string. The setters are independent, so nothing keeps the two forms of an
 * amount in step.
 */
package com.belrolix.request.model;

import java.util.List;

public class GoodsSettlement{
	
	/**
	 * Every field here is package-private and has no initial value, so objects, lists and strings
	 * start null and ints start at 0.
	 */
	List<GoodsInfo> goods;
	AddressInfo address;
	/**
	 * Freight and deduction amounts exist only as strings, with no fen form.
	 */
	String freight_money;
	String dekou_money;
	/*优惠券*/
	int ucp_id;// 优惠券id
	int ulot_id ;//抽奖券
	/**
	 * Fen and yuan are set separately, so a caller must keep them matched: 1999 fen goes with
	 * "19.99".
	 */
	int goods_f_money;//商品金额分
	String goods_money ;//商品总价格元
	int type;
	public int getPay_f_money() {
		return pay_f_money;
	}
	public void setPay_f_money(int pay_f_money) {
		this.pay_f_money = pay_f_money;
	}
	public String getGoods_money() {
		return goods_money;
	}
	public void setGoods_money(String goods_money) {
		this.goods_money = goods_money;
	}
	/**
	 * Declared after the methods that use it, which Java allows; as an int it holds at most
	 * 2147483647 fen, about 21474836.47 yuan.
	 */
	int pay_f_money;//订单需要支付的钱分
	int fbalance;

	String pay_money;// 订单需要支付的钱元
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public AddressInfo getAddress() {
		return address;
	}

	public void setAddress(AddressInfo address) {
		this.address = address;
	}

	public String getFreight_money() {
		return freight_money;
	}

	public void setFreight_money(String freight_money) {
		this.freight_money = freight_money;
	}

	public int getFbalance() {
		return fbalance;
	}

	public void setFbalance(int fbalance) {
		this.fbalance = fbalance;
	}

	public String getDekou_money() {
		return dekou_money;
	}

	public void setDekou_money(String dekou_money) {
		this.dekou_money = dekou_money;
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

	public int getGoods_f_money() {
		return goods_f_money;
	}

	public void setGoods_f_money(int goods_f_money) {
		this.goods_f_money = goods_f_money;
	}

	public String getPay_money() {
		return pay_money;
	}

	public void setPay_money(String pay_money) {
		this.pay_money = pay_money;
	}

	public List<GoodsInfo> getGoods() {
		return goods;
	}

	public void setGoods(List<GoodsInfo> goods) {
		this.goods = goods;
	}
}
