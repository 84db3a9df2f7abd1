/*
 * Serializable holder for one shipping address: consignee, phone, province, city, county, detail
 * line and a default flag, each with a getter and a setter.
 */
package com.belrolix.request.model;

import java.io.Serializable;

/**
 * 收货地址
 */
public class AddressInfo implements Serializable {

	/**
	 * A fixed value, so serialization does not depend on a hash computed from the class.
	 */
	private static final long serialVersionUID = 1L;
	private int addr_id;
	private String consignee;
	private String tel_phone;
	private String province;
	private String city;
	private String county;
	private String address;
	/**
	 * is_default is an int flag; no meaning is given to its values here.
	 */
	private int is_default;
	public int getAddr_id() {
		return addr_id;
	}
	public void setAddr_id(int addr_id) {
		this.addr_id = addr_id;
	}
	public String getConsignee() {
		return consignee;
	}
	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}
	public String getTel_phone() {
		return tel_phone;
	}
	public void setTel_phone(String tel_phone) {
		this.tel_phone = tel_phone;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCounty() {
		return county;
	}
	public void setCounty(String county) {
		this.county = county;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public int getIs_default() {
		return is_default;
	}
	public void setIs_default(int is_default) {
		this.is_default = is_default;
	}
}
