/*
 * Stand-in for the host's allocation message (com.brirador.base.Allocation, FIX J): the
 * allocation's own fields and its order, execution and account entries.
 */
package com.brirador.base;

import java.util.ArrayList;
import java.util.List;

import com.brirador.message.Message;
import com.brirador.message.UserDefinedFields;

public class Allocation extends Message {

	private static final long serialVersionUID = 1L;

	public double AvgPx;
	public String Side;
	public String Symbol;
	public String SymbolSfx;
	public String AllocID;
	private String allocTransType;
	private String refAllocID;
	private long totalShares;
	private final List<FixAllocationOrderInfo> orderInfos = new ArrayList<FixAllocationOrderInfo>();
	private final List<FixAllocationExecInfo> execInfos = new ArrayList<FixAllocationExecInfo>();
	private final List<FixAllocationAccount> accountInfos = new ArrayList<FixAllocationAccount>();

	public Allocation() {
		super(10, "J");
	}

	public String getAllocTransType() {
		return allocTransType;
	}

	public void setAllocTransType(String allocTransType) {
		this.allocTransType = allocTransType;
	}

	public String getRefAllocID() {
		return refAllocID;
	}

	public void setRefAllocID(String refAllocID) {
		this.refAllocID = refAllocID;
	}

	public long getTotalShares() {
		return totalShares;
	}

	public void setTotalShares(long totalShares) {
		this.totalShares = totalShares;
	}

	/** The allocation's own order entries (not a copy). */
	public List<FixAllocationOrderInfo> getOrderInfos() {
		return orderInfos;
	}

	public int getNoOrders() {
		return orderInfos.size();
	}

	public List<FixAllocationExecInfo> getExecInfos() {
		return execInfos;
	}

	public List<FixAllocationAccount> getAccountInfos() {
		return accountInfos;
	}

	/** The allocation as FIX text: tag=value pairs separated by SOH. */
	public String toRawString() {
		StringBuilder raw = new StringBuilder();
		append(raw, 35, getMsgType());
		append(raw, 70, AllocID);
		append(raw, 71, allocTransType);
		append(raw, 72, refAllocID);
		append(raw, 54, Side);
		append(raw, 55, Symbol);
		append(raw, 65, SymbolSfx);
		append(raw, 53, String.valueOf(totalShares));
		append(raw, 6, String.valueOf(AvgPx));
		for (UserDefinedFields.UDF udf : getUserDefinedFields()) {
			append(raw, udf.tag, udf.value);
		}
		return raw.toString();
	}

	private static void append(StringBuilder raw, int tag, String value) {
		if (value != null) {
			raw.append(tag).append('=').append(value).append('\u0001');
		}
	}
}
