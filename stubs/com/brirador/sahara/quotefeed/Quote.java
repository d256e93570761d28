/*
 * Stand-in for the host's market quote (com.brirador.sahara.quotefeed.Quote).
 */
package com.brirador.sahara.quotefeed;

public class Quote {

	private final String symbol;
	private final double bid;
	private final double ask;

	public Quote(String symbol, double bid, double ask) {
		this.symbol = symbol;
		this.bid = bid;
		this.ask = ask;
	}

	public String getSymbol() {
		return symbol;
	}

	public double getBid() {
		return bid;
	}

	public double getAsk() {
		return ask;
	}
}
