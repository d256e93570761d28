/*
 * Stand-in for the host's account entry of an allocation (com.brirador.base.FixAllocationAccount).
 */
package com.brirador.base;

import java.io.Serializable;

public class FixAllocationAccount implements Serializable {

	private static final long serialVersionUID = 1L;

	public double Commission;
	public String CommType;
	public String ExecBroker;
	public String ProcessCode;
	public String ClientID;
	public double SettlCurrAmount;
	public String SettlCurrency;
	public double SettlCurrFxRate;
	public double AllocAvgPx;
	public double AllocNetMoney;
	public String SettlCurrFxRateCalc;
	public double AccruedInterestAmt;
	public String SettlInstMode;
	public String AllocText;
	public int EncodedAllocTextLen;
	public String EncodedAllocText;
	public String BrokerOfCredit;
	public String NotifyBrokerOfCredit;
	public int AllocHandlInst;
	public double AllocPrice;
	public int NoMiscFees;
	private String allocAccount;
	private long allocShares;

	public String getAllocAccount() {
		return allocAccount;
	}

	public void setAllocAccount(String allocAccount) {
		this.allocAccount = allocAccount;
	}

	public long getAllocShares() {
		return allocShares;
	}

	public void setAllocShares(long allocShares) {
		this.allocShares = allocShares;
	}
}
