/*
 * Stand-in for the host's tick rule (com.brirador.base.ITickRule).
 */
package com.brirador.base;

public interface ITickRule {

	/** How many decimals a price on that tick size needs. */
	int getNumOfDecimals(double tickSize);
}
