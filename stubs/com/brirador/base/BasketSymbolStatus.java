/*
 * Stand-in for the host's basket symbol status (com.brirador.base.BasketSymbolStatus): one symbol
 * of a basket with its side, the user group that owns it, its user-defined fields and the inbound
 * (client) tickets for it.
 */
package com.brirador.base;

import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import com.brirador.utils.Fields;

public class BasketSymbolStatus implements UdfContainer {

	private final String symbol;
	private final String side;
	private Basket basket;
	private String userGroup;
	private final Map<String, String> udfs = new ConcurrentHashMap<String, String>();
	private final Vector<Ticket> inboundTickets = new Vector<Ticket>();

	public BasketSymbolStatus(String symbol, String side) {
		this.symbol = symbol;
		this.side = side;
	}

	public String getSymbol() {
		return symbol;
	}

	public String getSide() {
		return side;
	}

	public boolean isBuySide() {
		return Fields.isBuySide(side);
	}

	public Basket getBasket() {
		return basket;
	}

	void setBasket(Basket basket) {
		this.basket = basket;
	}

	public String getBasketID() {
		return basket == null ? null : basket.getID();
	}

	public String getUserGroup() {
		return userGroup;
	}

	public void setUserGroup(String userGroup) {
		this.userGroup = userGroup;
	}

	/** The field's value, or "" if the symbol has none. */
	public String getUDF(String name) {
		String value = udfs.get(name);
		return value == null ? "" : value;
	}

	public void setUDF(String name, String value) {
		udfs.put(name, value);
	}

	public void addInboundTicket(Ticket ticket) {
		inboundTickets.add(ticket);
	}

	/** The latest inbound ticket for this symbol, or null. */
	public Ticket getInboundTicket() {
		return inboundTickets.isEmpty() ? null : inboundTickets.lastElement();
	}

	public Vector<Ticket> getInboundTickets() {
		return new Vector<Ticket>(inboundTickets);
	}
}
