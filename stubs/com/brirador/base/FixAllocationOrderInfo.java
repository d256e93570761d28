/*
 * Stand-in for the host's order entry of an allocation (com.brirador.base.FixAllocationOrderInfo).
 */
package com.brirador.base;

import java.io.Serializable;

public class FixAllocationOrderInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String ListID;
	public String SecondaryOrderID;
	public String WaveNo;
	private String clOrdID;
	private String orderID;

	public String getClOrdID() {
		return clOrdID;
	}

	public void setClOrdID(String clOrdID) {
		this.clOrdID = clOrdID;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
}
