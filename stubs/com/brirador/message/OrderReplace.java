/*
 * Stand-in for the host's cancel/replace request (G) (com.brirador.message.OrderReplace).
 */
package com.brirador.message;

public class OrderReplace extends OrderMessage {

	private static final long serialVersionUID = 1L;

	public String OrderID;
	public String OrigClOrdID;
	public String ListID;
	public String WaveNo;

	public OrderReplace() {
		super(7, "G");
	}

	public String getOrderType() {
		return OrdType;
	}
}
