/*
 * Pairs an int fbalance with one LotInfo and implements Serializable, so it can be passed wherever
 * Java serialization is required.
 */
package com.belrolix.request.model;

import java.io.Serializable;

public class DrawDetail implements Serializable{
	/**
	 * A fixed serialVersionUID keeps already-serialized copies readable after the class is
	 * recompiled, as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	int fbalance;
	LotInfo lot_info;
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
}
