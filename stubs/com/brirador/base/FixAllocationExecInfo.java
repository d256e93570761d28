/*
 * Stand-in for the host's execution entry of an allocation (com.brirador.base.FixAllocationExecInfo).
 */
package com.brirador.base;

import java.io.Serializable;

public class FixAllocationExecInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String ExecID;
	public String LastCapacity;
	private double lastPx;
	private long lastShares;

	public double getLastPx() {
		return lastPx;
	}

	public void setLastPx(double lastPx) {
		this.lastPx = lastPx;
	}

	public long getLastShares() {
		return lastShares;
	}

	public void setLastShares(long lastShares) {
		this.lastShares = lastShares;
	}
}
