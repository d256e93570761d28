/*
 * Stand-in for the host's order status request (H) (com.brirador.message.OrderStatus).
 */
package com.brirador.message;

public class OrderStatus extends SymbolMessage {

	private static final long serialVersionUID = 1L;

	public String Side;
	public String ExecBroker;
	public String Issuer;
	public String SecurityDesc;
	public String ClientID;
	public String SecurityType;
	public String MaturityMonthYear;
	public String MaturityDay;
	public String OptAttribute;
	public String SecurityExchange;
	public double StrikePrice;
	public int PutOrCall;
	private String orderID;

	public OrderStatus() {
		super(14, "H");
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
}
