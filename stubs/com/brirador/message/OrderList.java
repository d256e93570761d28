/*
 * Stand-in for the host's new order list (E) (com.brirador.message.OrderList).
 */
package com.brirador.message;

import java.util.Vector;

public class OrderList extends Message {

	private static final long serialVersionUID = 1L;

	private Vector<ZOrder> orders = new Vector<ZOrder>();
	private String listID;
	private int bidType;
	private int totNoOrders;

	public OrderList() {
		super(9, "E");
	}

	/** The list's own orders (not a copy). */
	public Vector<ZOrder> getOrders() {
		return orders;
	}

	/** A copy with its own list of copies of the orders. */
	@Override
	public Message copy() {
		OrderList copy = (OrderList) super.copy();
		copy.orders = new Vector<ZOrder>();
		for (ZOrder order : orders) {
			copy.orders.add((ZOrder) order.copy());
		}
		return copy;
	}

	public String getListID() {
		return listID;
	}

	public void setListID(String listID) {
		this.listID = listID;
	}

	public int getBidType() {
		return bidType;
	}

	public void setBidType(int bidType) {
		this.bidType = bidType;
	}

	public int getTotNoOrders() {
		return totNoOrders;
	}

	public void setTotNoOrders(int totNoOrders) {
		this.totNoOrders = totNoOrders;
	}

	public int getNoOrders() {
		return orders.size();
	}
}
