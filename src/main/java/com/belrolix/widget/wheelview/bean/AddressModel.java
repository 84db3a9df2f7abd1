/*
 * Response wrapper carrying a status code, message, server time and address result.
 */
package com.belrolix.widget.wheelview.bean;

import java.io.Serializable;

/**
 * 获取地址的model
 */
public class AddressModel implements Serializable{
	public int Status;
	public String Msg;
	public String ServerTime;
	public AddressDetailsEntity Result;
}
