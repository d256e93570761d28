/*
 * Stand-in for the host's basket (com.brirador.base.Basket): its symbols, waves and
 * user-defined fields.
 */
package com.brirador.base;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Basket implements UdfContainer {

	private final String id;
	private final Map<String, BasketSymbolStatus> symbols = new LinkedHashMap<String, BasketSymbolStatus>();
	private final Map<String, Wave> waves = new ConcurrentHashMap<String, Wave>();
	private final Map<String, String> udfs = new ConcurrentHashMap<String, String>();

	public Basket(String id) {
		this.id = id;
	}

	public String getID() {
		return id;
	}

	public synchronized void addSymbol(BasketSymbolStatus bss) {
		bss.setBasket(this);
		symbols.put(bss.getSymbol(), bss);
	}

	public synchronized BasketSymbolStatus getSymbol(String symbol) {
		return symbols.get(symbol);
	}

	public synchronized BasketSymbolStatus[] getStatusSymbols() {
		Collection<BasketSymbolStatus> all = symbols.values();
		return all.toArray(new BasketSymbolStatus[all.size()]);
	}

	public void addWave(Wave wave) {
		waves.put(wave.getID(), wave);
	}

	public Wave getWave(String waveID) {
		return waves.get(waveID);
	}

	/** The field's value, or "" if the basket has none. */
	public String getUDF(String name) {
		String value = udfs.get(name);
		return value == null ? "" : value;
	}

	public void setUDF(String name, String value) {
		udfs.put(name, value);
	}
}
