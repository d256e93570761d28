/*
 * Stand-in for the host's wave of a basket (com.brirador.base.Wave): the basket symbols released
 * together.
 */
package com.brirador.base;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Wave {

	private final String id;
	private final Map<String, BasketSymbolStatus> symbols = new ConcurrentHashMap<String, BasketSymbolStatus>();

	public Wave(String id) {
		this.id = id;
	}

	public String getID() {
		return id;
	}

	public void addSymbol(BasketSymbolStatus bss) {
		symbols.put(bss.getSymbol(), bss);
	}

	public BasketSymbolStatus getSymbol(String symbol) {
		return symbols.get(symbol);
	}
}
