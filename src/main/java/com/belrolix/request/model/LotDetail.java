/*
 * Gathers the data for one lot: the balance, its LotInfo, a join flag, three LotCode lists and two
 * hour values kept as strings. Unlike DrawDetail it does not implement Serializable, and every
 * field starts null or 0 until it is set.
 */
package com.belrolix.request.model;

import java.util.ArrayList;

public class LotDetail {
	int fbalance;
	LotInfo lot_info;
	/**
	 * is_join is an int, so it reads as 0 until it is set.
	 */
	int is_join;

	/**
	 * The three lists are separate fields, so a code can appear in more than one of them unless
	 * the data that fills them prevents it.
	 */
	ArrayList<LotCode> my_lot_list; 
	ArrayList<LotCode> yes_lot_list;
	ArrayList<LotCode> wait_lot_list;
	/**
	 * Both hour values are strings, so they must be parsed before any time arithmetic.
	 */
	String quota_hours;
	String wait_hours;
	public int getFbalance() {
		return fbalance;
	}
	public void setFbalance(int fbalance) {
		this.fbalance = fbalance;
	}
	public LotInfo getLot_info() {
		return lot_info;
	}
	public void setLot_info(LotInfo lot_info) {
		this.lot_info = lot_info;
	}
	public int getIs_join() {
		return is_join;
	}
	public void setIs_join(int is_join) {
		this.is_join = is_join;
	}
	public ArrayList<LotCode> getMy_lot_list() {
		return my_lot_list;
	}
	public void setMy_lot_list(ArrayList<LotCode> my_lot_list) {
		this.my_lot_list = my_lot_list;
	}
	public ArrayList<LotCode> getYes_lot_list() {
		return yes_lot_list;
	}
	public void setYes_lot_list(ArrayList<LotCode> yes_lot_list) {
		this.yes_lot_list = yes_lot_list;
	}
	public ArrayList<LotCode> getWait_lot_list() {
		return wait_lot_list;
	}
	public void setWait_lot_list(ArrayList<LotCode> wait_lot_list) {
		this.wait_lot_list = wait_lot_list;
	}
	public String getQuota_hours() {
		return quota_hours;
	}
	public void setQuota_hours(String quota_hours) {
		this.quota_hours = quota_hours;
	}
	public String getWait_hours() {
		return wait_hours;
	}
	public void setWait_hours(String wait_hours) {
		this.wait_hours = wait_hours;
	}
}
