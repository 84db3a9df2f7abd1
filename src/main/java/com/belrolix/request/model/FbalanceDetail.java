/*
 * Holds a current balance as an int, two running totals as strings and a list of FbalanceInfo
 * entries, each readable and writable through plain accessors.
 */
package com.belrolix.request.model;

import java.util.List;

public class FbalanceDetail{
	
	int fbalance;
	/**
	 * The added and subtracted totals are strings while fbalance is an int, so they have to be
	 * parsed before any arithmetic with it.
	 */
	String add_fbalance;
	String minus_fbalance;
	List<FbalanceInfo> fbalance_list;

	public int getFbalance() {
		return fbalance;
	}
	public void setFbalance(int fbalance) {
		this.fbalance = fbalance;
	}
	public String getAdd_fbalance() {
		return add_fbalance;
	}
	public void setAdd_fbalance(String add_fbalance) {
		this.add_fbalance = add_fbalance;
	}
	public String getMinus_fbalance() {
		return minus_fbalance;
	}
	public void setMinus_fbalance(String minus_fbalance) {
		this.minus_fbalance = minus_fbalance;
	}
	public List<FbalanceInfo> getFbalance_list() {
		return fbalance_list;
	}
	public void setFbalance_list(List<FbalanceInfo> fbalance_list) {
		this.fbalance_list = fbalance_list;
	}
}
