/*
 * Holds the details of one order as plain mutable fields: delivery address, money amounts, payment
 * and shipping values, after-sales refund values, and the order's goods lines as a list of
 * OrderInfo objects. Every setter stores its argument as given and every getter returns the stored
 * value, with no checks, so null strings and zero or negative ints are all accepted. toString
 * flattens most fields into comma-separated key:value text and appends each goods line through
 * OrderInfo.toString. OrderInfo is also Serializable, so an OrderDetail and its goods list can be
 * serialized together.
 */
package com.belrolix.request.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单详情
 * */
public class OrderDetail implements Serializable {

	/**
	 * Java serialization compares this value on read, so changing it makes objects serialized
	 * earlier fail to load with InvalidClassException; adding a field while keeping it lets old
	 * data load, with the new field left at its default.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * These ints are 0 until set, so a stored 0 cannot be told from a value that was never set;
	 * the fields are package-private, so classes in this package can also bypass the accessors.
	 */
	int id, type, ucp_type;
	/**
	 * These amounts are Strings while goods_f_money, pay_f_money, refund_money and refund_t_money
	 * are ints, so arithmetic across them needs parsing first; a null String prints as "null" in
	 * toString.
	 */
	String order_code, to_consignee, to_tel_phone, to_province, to_city,
			to_county, to_address, remark, create_at, goods_money, dekou_money,
			pay_money, freight_money, delivery_code, pay_code, pay_time,
			pay_etime, pay_ftype;// 微信支付账户类型

	/**
	 * order_id is a separate field from id, and toString prints both.
	 */
	int ship_id, pay_type, status, is_can_refund, order_id, refund_money;
	String fstatus;
	String ship_name;

	// 服务金额
	int goods_f_money, pay_f_money, exchange_revalue;

	// 售后信息
	int refund_status, refund_transfer_status, refund_id;
	/**
	 * phone is reachable only through its getter, because toString leaves it out.
	 */
	String refund_fstatus, refund_delivery_code, refund_delivery_time,
			refund_transfer_time, refund_check_msg, phone;
	/**
	 * toString leaves this value out too, so read it through getRefund_t_money.
	 */
	int refund_t_money; //退款金额

	// 售后退款接收信息
	String refund_to_consignee, refund_to_tel_phone, refund_to_province,
			refund_to_city, refund_to_county, refund_to_address;// 退款收货信息

	// 商品列表
	ArrayList<OrderInfo> order_goods;

	/**
	 * The output is a single key:value text for the order, followed by the goods lines, which
	 * begin on new lines.
	 */
	@Override
	public String toString() {
		// Starting from an empty String means an order with an empty goods list ends its text with
		// "order_goods:" and nothing after it.
		String orderGoodsStr = "";
		// The loop calls size() on order_goods, so setOrder_goods must have given a non-null list
		// before toString runs, or a NullPointerException is thrown; each element is likewise
		// dereferenced by get(i).toString().
		for (int i = 0; i < order_goods.size(); i++) {
			// Each goods line gets a newline and its zero-based index; with two goods the tail
			// reads "\n0:og_id:...\n1:og_id:...". Each += builds a new String, so the work grows
			// with the list length.
			orderGoodsStr += "\n" + i + ":" + order_goods.get(i).toString();
		}
		// The keys appear in a different order from the field declarations, and pay_etime, phone,
		// refund_t_money and the six refund_to_* fields are not printed.
		return ("id:" + id + ",type:" + type + ",order_code:"
				+ order_code + ",to_consignee:" + to_consignee
				+ ",to_tel_phone:" + to_tel_phone + ",to_province:"
				+ to_province + ",to_city:" + to_city + ",to_county:"
				+ to_county + ",to_address:" + to_address + ",remark:" + remark
				+ ",create_at:" + create_at + ",goods_money:" + goods_money
				+ ",dekou_money:" + dekou_money + ",pay_money:" + pay_money
				+ ",goods_f_money:" + goods_f_money + ",pay_f_money:"
				+ pay_f_money + ",exchange_revalue:" + exchange_revalue
				+ ",freight_money:" + freight_money + ",delivery_code:"
				+ delivery_code + ",ship_id:" + ship_id + ",pay_type:"
				+ pay_type + ",pay_code:" + pay_code + ",pay_time:" + pay_time
				+ ",ucp_type:" + ucp_type + ",pay_ftype:" + pay_ftype
				+ ",refund_id:" + refund_id + ",status:" + status
				+ ",is_can_refund:" + is_can_refund + ",order_id:" + order_id
				+ ",fstatus:" + fstatus + ",ship_name:" + ship_name
				+ ",refund_money:" + refund_money + ",refund_status:"
				+ refund_status + ",refund_fstatus:" + refund_fstatus
				+ ",refund_delivery_code:" + refund_delivery_code
				+ ",refund_delivery_time:" + refund_delivery_time
				+ ",refund_transfer_status:" + refund_transfer_status
				+ ",refund_transfer_time:" + refund_transfer_time
				+ ",refund_check_msg:" + refund_check_msg + ",order_goods:"
				+ orderGoodsStr);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getUcp_type() {
		return ucp_type;
	}

	public void setUcp_type(int ucp_type) {
		this.ucp_type = ucp_type;
	}

	public String getPay_ftype() {
		return pay_ftype;
	}

	public void setPay_ftype(String pay_ftype) {
		this.pay_ftype = pay_ftype;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOrder_code() {
		return order_code;
	}

	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}

	public String getTo_consignee() {
		return to_consignee;
	}

	public void setTo_consignee(String to_consignee) {
		this.to_consignee = to_consignee;
	}

	public String getTo_tel_phone() {
		return to_tel_phone;
	}

	public void setTo_tel_phone(String to_tel_phone) {
		this.to_tel_phone = to_tel_phone;
	}

	public String getTo_province() {
		return to_province;
	}

	public void setTo_province(String to_province) {
		this.to_province = to_province;
	}

	public String getTo_city() {
		return to_city;
	}

	public void setTo_city(String to_city) {
		this.to_city = to_city;
	}

	public String getTo_county() {
		return to_county;
	}

	public void setTo_county(String to_county) {
		this.to_county = to_county;
	}

	public String getTo_address() {
		return to_address;
	}

	public void setTo_address(String to_address) {
		this.to_address = to_address;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCreate_at() {
		return create_at;
	}

	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}

	/**
	 * The value is returned as the stored String; callers that need a number must parse it
	 * themselves and handle null.
	 */
	public String getGoods_money() {
		return goods_money;
	}

	public void setGoods_money(String goods_money) {
		this.goods_money = goods_money;
	}

	public String getDekou_money() {
		return dekou_money;
	}

	public void setDekou_money(String dekou_money) {
		this.dekou_money = dekou_money;
	}

	public String getFreight_money() {
		return freight_money;
	}

	public void setFreight_money(String freight_money) {
		this.freight_money = freight_money;
	}

	public String getPay_money() {
		return pay_money;
	}

	public void setPay_money(String pay_money) {
		this.pay_money = pay_money;
	}

	public String getDelivery_code() {
		return delivery_code;
	}

	public void setDelivery_code(String delivery_code) {
		this.delivery_code = delivery_code;
	}

	public int getShip_id() {
		return ship_id;
	}

	public void setShip_id(int ship_id) {
		this.ship_id = ship_id;
	}

	public int getPay_type() {
		return pay_type;
	}

	public void setPay_type(int pay_type) {
		this.pay_type = pay_type;
	}

	public String getPay_code() {
		return pay_code;
	}

	public void setPay_code(String pay_code) {
		this.pay_code = pay_code;
	}

	public String getPay_time() {
		return pay_time;
	}

	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}

	public String getPay_etime() {
		return pay_etime;
	}

	public void setPay_etime(String pay_etime) {
		this.pay_etime = pay_etime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getIs_can_refund() {
		return is_can_refund;
	}

	public void setIs_can_refund(int is_can_refund) {
		this.is_can_refund = is_can_refund;
	}

	public int getOrder_id() {
		return order_id;
	}

	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}

	public String getFstatus() {
		return fstatus;
	}

	public void setFstatus(String fstatus) {
		this.fstatus = fstatus;
	}

	public String getShip_name() {
		return ship_name;
	}

	public void setShip_name(String ship_name) {
		this.ship_name = ship_name;
	}

	public int getRefund_money() {
		return refund_money;
	}

	public void setRefund_money(int refund_money) {
		this.refund_money = refund_money;
	}

	public int getRefund_status() {
		return refund_status;
	}

	public void setRefund_status(int refund_status) {
		this.refund_status = refund_status;
	}

	public String getRefund_fstatus() {
		return refund_fstatus;
	}

	public void setRefund_fstatus(String refund_fstatus) {
		this.refund_fstatus = refund_fstatus;
	}

	public String getRefund_delivery_code() {
		return refund_delivery_code;
	}

	public void setRefund_delivery_code(String refund_delivery_code) {
		this.refund_delivery_code = refund_delivery_code;
	}

	public String getRefund_delivery_time() {
		return refund_delivery_time;
	}

	public void setRefund_delivery_time(String refund_delivery_time) {
		this.refund_delivery_time = refund_delivery_time;
	}

	public int getRefund_transfer_status() {
		return refund_transfer_status;
	}

	/**
	 * 是否转账完成
	 * */
	public void setRefund_transfer_status(int refund_transfer_status) {
		this.refund_transfer_status = refund_transfer_status;
	}

	public String getRefund_transfer_time() {
		return refund_transfer_time;
	}

	public void setRefund_transfer_time(String refund_transfer_time) {
		this.refund_transfer_time = refund_transfer_time;
	}

	public int getGoods_f_money() {
		return goods_f_money;
	}

	public void setGoods_f_money(int goods_f_money) {
		this.goods_f_money = goods_f_money;
	}

	public int getPay_f_money() {
		return pay_f_money;
	}

	public void setPay_f_money(int pay_f_money) {
		this.pay_f_money = pay_f_money;
	}

	public int getExchange_revalue() {
		return exchange_revalue;
	}

	public void setExchange_revalue(int exchange_revalue) {
		this.exchange_revalue = exchange_revalue;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes to it show up in this order and
	 * in its toString.
	 */
	public ArrayList<OrderInfo> getOrder_goods() {
		return order_goods;
	}

	/**
	 * Only the reference is kept; the list given here is the one toString iterates later, so it
	 * must not be null at that point.
	 */
	public void setOrder_goods(ArrayList<OrderInfo> order_goods) {
		this.order_goods = order_goods;
	}

	public String getRefund_check_msg() {
		return refund_check_msg;
	}

	public void setRefund_check_msg(String refund_check_msg) {
		this.refund_check_msg = refund_check_msg;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getRefund_t_money() {
		return refund_t_money;
	}

	public void setRefund_t_money(int refund_t_money) {
		this.refund_t_money = refund_t_money;
	}

	/**
	 * The refund_to_* values are reachable only through these accessors, since toString prints
	 * none of them.
	 */
	public String getRefund_to_consignee() {
		return refund_to_consignee;
	}

	public void setRefund_to_consignee(String refund_to_consignee) {
		this.refund_to_consignee = refund_to_consignee;
	}

	public String getRefund_to_tel_phone() {
		return refund_to_tel_phone;
	}

	public void setRefund_to_tel_phone(String refund_to_tel_phone) {
		this.refund_to_tel_phone = refund_to_tel_phone;
	}

	public String getRefund_to_province() {
		return refund_to_province;
	}

	public void setRefund_to_province(String refund_to_province) {
		this.refund_to_province = refund_to_province;
	}

	public String getRefund_to_city() {
		return refund_to_city;
	}

	public void setRefund_to_city(String refund_to_city) {
		this.refund_to_city = refund_to_city;
	}

	public String getRefund_to_county() {
		return refund_to_county;
	}

	public void setRefund_to_county(String refund_to_county) {
		this.refund_to_county = refund_to_county;
	}

	public String getRefund_to_address() {
		return refund_to_address;
	}

	public void setRefund_to_address(String refund_to_address) {
		this.refund_to_address = refund_to_address;
	}

	public int getRefund_id() {
		return refund_id;
	}

	public void setRefund_id(int refund_id) {
		this.refund_id = refund_id;
	}

}
