/*
 * Stand-in for the host's summary of one fill of a ticket (com.brirador.base.FillInfo).
 */
package com.brirador.base;

public class FillInfo {

	private final String execID;

	public FillInfo(String execID) {
		this.execID = execID;
	}

	public String getExecID() {
		return execID;
	}
}
