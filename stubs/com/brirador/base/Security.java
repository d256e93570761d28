/*
 * Stand-in for the host's security master entry (com.brirador.base.Security): a symbol and its
 * column values by column name (names are matched without regard to case).
 */
package com.brirador.base;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Security {

	private final String symbol;
	private final Map<String, String> values = new ConcurrentHashMap<String, String>();

	public Security(String symbol) {
		this.symbol = symbol;
		values.put("SYMBOL", symbol);
	}

	public String getSymbol() {
		return symbol;
	}

	public void setValue(String column, String value) {
		values.put(column.toUpperCase(Locale.ROOT), value);
	}

	/** The value of the column, or null if the security has none. */
	public String getValue(String column) {
		return column == null ? null : values.get(column.toUpperCase(Locale.ROOT));
	}

	public String getTickerSymbol() {
		return symbol;
	}

	public String getCurrency() {
		return getValue("Currency");
	}

	public String getCusip() {
		return getValue("Cusip");
	}

	public String getExchange() {
		return getValue("Exchange");
	}

	public String getRIC() {
		return getValue("RIC");
	}

	/** The SecurityType column as a number, 0 if unset. */
	public int getSecurityType() {
		String type = getValue("SecurityType");
		return type == null ? 0 : Integer.parseInt(type.trim());
	}

	/** US dollars per unit of the security's currency; 1 if unset. */
	public double getExchangeRate() {
		String rate = getValue("ExchangeRate");
		return rate == null ? 1 : Double.parseDouble(rate.trim());
	}

	/** The TickSize column, 0.01 if unset. */
	public double getTickSize() {
		String tick = getValue("TickSize");
		return tick == null ? 0.01 : Double.parseDouble(tick.trim());
	}

	/** The tick size that applies at the given price (the same at every price here). */
	public double getTickSize(double price) {
		return getTickSize();
	}
}
