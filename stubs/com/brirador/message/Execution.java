/*
 * Stand-in for the host's execution report (8) (com.brirador.message.Execution).
 */
package com.brirador.message;

public class Execution extends SymbolMessage {

	private static final long serialVersionUID = 1L;

	public String ClOrdID;
	public String ExecID;
	public String ExecType;
	public String OrdStatus;
	public String ExecTransType;
	public String ExecRefID;
	public String SecondaryOrderID;
	public String SettlCurrFxRateCalc;
	public String LastCapacity;
	public String LastMkt;
	public String ListID;
	public String OrigClOrdID;
	public String TradeDate;
	public String Account;
	public String ClientID;
	public String CommType;
	public String Currency;
	public String ExecBroker;
	public String ExecInst;
	public String ExpireTime;
	public String FutSettDate;
	public String FutSettDate2;
	public String Issuer;
	public String MaturityDay;
	public String MaturityMonthYear;
	public String OptAttribute;
	public String OrdType;
	public String ReportToExch;
	public String Rule80A;
	public String SecurityDesc;
	public String SecurityExchange;
	public String SecurityType;
	public String SettlCurrency;
	public String SettlmntTyp;
	public String Side;
	public String Text;
	public String TimeInForce;
	public String TransactTime;
	public int PutOrCall;
	public double AvgPx;
	public double LastPx;
	public double LastSpotRate;
	public double LastForwardPoints;
	public double LastForwardPoints2;
	public double SettlCurrAmt;
	public double SettlCurrFxRate;
	public double Price;
	public double Price2;
	public double StopPx;
	public double StrikePrice;
	public double Commission;
	public double PegDifference;
	public int ExecRestatementReason;
	public int OrdRejReason;

	private String orderID;
	private double cumQty;
	private double leavesQty;
	private double lastQuantity;
	private double orderQuantity2;

	public Execution() {
		super(2, "8");
	}

	@Override
	public String getClOrdID() {
		return ClOrdID;
	}

	@Override
	public void setClOrdID(String clOrdID) {
		ClOrdID = clOrdID;
	}

	public String getExecID() {
		return ExecID;
	}

	public String getExecType() {
		return ExecType;
	}

	public String getOrdStatus() {
		return OrdStatus;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public double getCumQty() {
		return cumQty;
	}

	public void setCumQty(double cumQty) {
		this.cumQty = cumQty;
	}

	public double getLeavesQty() {
		return leavesQty;
	}

	public void setLeavesQty(double leavesQty) {
		this.leavesQty = leavesQty;
	}

	public double getLastQuantity() {
		return lastQuantity;
	}

	public void setLastQuantity(double lastQuantity) {
		this.lastQuantity = lastQuantity;
	}

	public double getOrderQuantity2() {
		return orderQuantity2;
	}

	public void setOrderQuantity2(double orderQuantity2) {
		this.orderQuantity2 = orderQuantity2;
	}

	/** ExecTransType 0: a new report. */
	public boolean isNew() {
		return "0".equals(ExecTransType);
	}

	/** ExecTransType 1: cancels an earlier report. */
	public boolean isCancel() {
		return "1".equals(ExecTransType);
	}

	/** ExecTransType 2: corrects an earlier report. */
	public boolean isCorrect() {
		return "2".equals(ExecTransType);
	}

	@Override
	public Execution copy() {
		return (Execution) super.copy();
	}
}
