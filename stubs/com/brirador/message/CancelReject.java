/*
 * Stand-in for the host's order cancel reject (9) (com.brirador.message.CancelReject).
 */
package com.brirador.message;

public class CancelReject extends TicketMessage {

	private static final long serialVersionUID = 1L;

	public String Text;
	public String ExecBroker;
	public String OrderID;
	public String OrigClOrdID;
	public String ListID;
	public String ClientID;
	public String OrdStatus;
	public String CxlRejResponseTo;
	public String SecondaryOrderID;
	public int CxlRejReason;
	private String symbol;

	public CancelReject() {
		super(6, "9");
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
}
