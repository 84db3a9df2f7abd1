/*
 * Serializable holder for one courier company's ship_id, name and initials, with getters, setters
 * and a fixed serialVersionUID of 1.
 */
package com.belrolix.request.model;

import java.io.Serializable;

/**
 * 快递公司
 */
public class ExpressCompany implements Serializable {

	private static final long serialVersionUID = 1L;
	private int ship_id;
	private String name;
	private String initials;
	public int getShip_id() {
		return ship_id;
	}
	public void setShip_id(int ship_id) {
		this.ship_id = ship_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getInitials() {
		return initials;
	}
	public void setInitials(String initials) {
		this.initials = initials;
	}
}
