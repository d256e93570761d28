/*
 * Stand-in for the host's position (com.brirador.base.Position): the quantity a customer's
 * account holds in a symbol under a strategy, with user-defined fields.
 */
package com.brirador.base;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Position implements UdfContainer {

	private final String customer;
	private final String account;
	private final String strategy;
	private final String symbol;
	private double quantity;
	private final Map<String, String> udfs = new ConcurrentHashMap<String, String>();

	public Position(String customer, String account, String strategy, String symbol, double quantity) {
		this.customer = customer;
		this.account = account;
		this.strategy = strategy;
		this.symbol = symbol;
		this.quantity = quantity;
	}

	public String getCustomer() {
		return customer;
	}

	public String getAccount() {
		return account;
	}

	public String getStrategy() {
		return strategy;
	}

	public String getSymbol() {
		return symbol;
	}

	public double getQuantity() {
		return quantity;
	}

	/** The field's value, or "" if the position has none. */
	public String getUDF(String name) {
		String value = udfs.get(name);
		return value == null ? "" : value;
	}

	public void setUDF(String name, String value) {
		udfs.put(name, value);
	}
}
