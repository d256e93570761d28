/*
 * Stand-in for the host's message about one instrument (com.brirador.message.SymbolMessage).
 */
package com.brirador.message;

public class SymbolMessage extends TicketMessage {

	private static final long serialVersionUID = 1L;

	public String IDSource;
	public String SecurityID;
	private String symbol;
	private String symbolSfx;
	private String basketID;
	private double orderQty;

	protected SymbolMessage(int type, String msgType) {
		super(type, msgType);
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getSymbolSfx() {
		return symbolSfx;
	}

	public void setSymbolSfx(String symbolSfx) {
		this.symbolSfx = symbolSfx;
	}

	/** The symbol and its suffix joined by a dot, e.g. "BRK.B"; the symbol alone without a suffix. */
	public String getSymbolWithSuffix() {
		if (symbolSfx == null || symbolSfx.length() == 0) {
			return symbol;
		}
		return symbol + "." + symbolSfx;
	}

	public void setSymbolWithSuffix(String symbolWithSuffix) {
		int dot = symbolWithSuffix == null ? -1 : symbolWithSuffix.indexOf('.');
		symbol = dot < 0 ? symbolWithSuffix : symbolWithSuffix.substring(0, dot);
		symbolSfx = dot < 0 ? null : symbolWithSuffix.substring(dot + 1);
	}

	public String getBasketID() {
		return basketID;
	}

	public void setBasketID(String basketID) {
		this.basketID = basketID;
	}

	public double getOrderQuantity() {
		return orderQty;
	}

	public void setOrderQty(double orderQty) {
		this.orderQty = orderQty;
	}
}
