/*
 * A mutable bean holding a delivery recipient's name, phone and a four-part address, all as
 * strings that stay null until their setters run. LogisticsDetail uses it as its to_address.
 */
package com.belrolix.request.model;

public class AddressRecieveInfo {
	/**
	 * Each accessor keeps the field's underscored name (getTo_consignee for to_consignee), so any
	 * mapping by name sees the same key on the field and on the method.
	 */
	private String to_consignee; 
	private String to_tel_phone; 
	private String to_province; 
	private String to_city;
	private String to_county;
	private String to_address;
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
}
