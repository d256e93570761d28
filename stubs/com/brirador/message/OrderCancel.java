/*
 * Stand-in for the host's order cancel request (F) (com.brirador.message.OrderCancel).
 */
package com.brirador.message;

public class OrderCancel extends SymbolMessage {

	private static final long serialVersionUID = 1L;

	public String Account;
	public String OrderID;
	public String Side;
	public String Text;
	public String TransactTime;
	public String ListID;
	public String ExecBroker;
	public String WaveNo;
	public String Issuer;
	public String SecurityDesc;
	public String ClientID;
	public String CxlType;
	public String SecurityType;
	public String MaturityMonthYear;
	public String MaturityDay;
	public String OptAttribute;
	public String SecurityExchange;
	public double CashOrderQty;
	public double StrikePrice;
	public int PutOrCall;
	private String origClOrdID;

	public OrderCancel() {
		super(3, "F");
	}

	public String getOrigClOrdID() {
		return origClOrdID;
	}

	public void setOrigClOrdID(String origClOrdID) {
		this.origClOrdID = origClOrdID;
	}
}
