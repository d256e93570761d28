/*
 * Stand-in for the host's fields shared by new and replacing orders (com.brirador.message.OrderMessage).
 */
package com.brirador.message;

public class OrderMessage extends SymbolMessage {

	private static final long serialVersionUID = 1L;

	public String Account;
	public String ExecInst;
	public String HandlInst;
	public String ExDestination;
	public String ClientID;
	public String MaturityDay;
	public String MaturityMonthYear;
	public int PutOrCall;
	public double StrikePrice;

	public double Commission;
	public double Price;
	public double CashOrderQty;
	public double OrderQty2;
	public double PegDifference;
	public double DiscretionOffset;
	public double StopPx;
	public int CoveredOrUncovered;
	public int CustomerOrFirm;
	public String CommType;
	public String Currency;
	public String OrdType;
	public String Rule80A;
	public String Side;
	public String Text;
	public String TimeInForce;
	public String TransactTime;
	public String SettlmntTyp;
	public String FutSettDate;
	public String ExecBroker;
	public String OpenClose;
	public String Issuer;
	public String SecurityDesc;
	public String ReportToExch;
	public String LocateReqd;
	public String SettlCurrency;
	public String ForexReq;
	public String ExpireTime;
	public String SecurityType;
	public String FutSettDate2;
	public String OptAttribute;
	public String SecurityExchange;
	public String DiscretionInst;

	private double minQuantity;
	private double displayQuantity;
	private double maxShow;

	protected OrderMessage(int type, String msgType) {
		super(type, msgType);
	}

	public double getMinQuantity() {
		return minQuantity;
	}

	public void setMinQuantity(double minQuantity) {
		this.minQuantity = minQuantity;
	}

	public double getDisplayQuantity() {
		return displayQuantity;
	}

	public void setDisplayQuantity(double displayQuantity) {
		this.displayQuantity = displayQuantity;
	}

	public double getMaxShow() {
		return maxShow;
	}

	public void setMaxShow(double maxShow) {
		this.maxShow = maxShow;
	}

	public double getPrice() {
		return Price;
	}

	public String getOrdType() {
		return OrdType;
	}
}
