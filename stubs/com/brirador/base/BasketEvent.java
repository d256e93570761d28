/*
 * Stand-in for the host's basket event (com.brirador.base.BasketEvent): the baskets added, or
 * the symbols added to a basket.
 */
package com.brirador.base;

public class BasketEvent {

	private final Basket[] baskets;
	private final BasketSymbolStatus[] symbols;

	public BasketEvent(Basket[] baskets, BasketSymbolStatus[] symbols) {
		this.baskets = baskets;
		this.symbols = symbols;
	}

	public Basket[] getBaskets() {
		return baskets;
	}

	public BasketSymbolStatus[] getSymbols() {
		return symbols;
	}
}
