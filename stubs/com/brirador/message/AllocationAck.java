/*
 * Stand-in for the host's allocation acknowledgement (P) (com.brirador.message.AllocationAck).
 */
package com.brirador.message;

public class AllocationAck extends ListCancelRequest {

	private static final long serialVersionUID = 1L;

	private String clientID;
	private String allocID;
	private String tradeDate;
	private String execBroker;
	private String allocStatus;
	private String allocRejCode;

	public AllocationAck() {
		super(26, "P");
	}

	public String getClientID() {
		return clientID;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public String getAllocID() {
		return allocID;
	}

	public void setAllocID(String allocID) {
		this.allocID = allocID;
	}

	public String getTradeDate() {
		return tradeDate;
	}

	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

	public String getExecBroker() {
		return execBroker;
	}

	public void setExecBroker(String execBroker) {
		this.execBroker = execBroker;
	}

	public String getAllocStatus() {
		return allocStatus;
	}

	public void setAllocStatus(String allocStatus) {
		this.allocStatus = allocStatus;
	}

	public String getAllocRejCode() {
		return allocRejCode;
	}

	public void setAllocRejCode(String allocRejCode) {
		this.allocRejCode = allocRejCode;
	}
}
