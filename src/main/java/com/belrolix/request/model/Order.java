/*
 * Pairs one OrderDetail with an ArrayList of DeliveryInfo. The getters return the stored objects
 * themselves, so changing the returned list changes this Order as well.
 */
package com.belrolix.request.model;

import java.util.ArrayList;

public class Order {
	OrderDetail order;
	ArrayList<DeliveryInfo> delivery_info;
	
	public OrderDetail getOrder() {
		return order;
	}
	public void setOrder(OrderDetail order) {
		this.order = order;
	}
	public ArrayList<DeliveryInfo> getDelivery_info() {
		return delivery_info;
	}
	public void setDelivery_info(ArrayList<DeliveryInfo> delivery_info) {
		this.delivery_info = delivery_info;
	}
}
