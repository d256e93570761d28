/*
 * Stand-in for the host's basket-symbol key (com.brirador.base.BSSKey):
 * a basket id and a symbol; equal keys share a hash code.
 */
package com.brirador.base;

public class BSSKey {

	private final String basketId;
	private final String symbol;

	public BSSKey(String basketId, String symbol) {
		this.basketId = basketId;
		this.symbol = symbol;
	}

	public static BSSKey create(String basketId, String symbol) {
		return new BSSKey(basketId, symbol);
	}

	public String getBasketId() {
		return basketId;
	}

	public String getSymbol() {
		return symbol;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof BSSKey)) {
			return false;
		}
		BSSKey other = (BSSKey) o;
		return String.valueOf(basketId).equals(String.valueOf(other.basketId))
				&& String.valueOf(symbol).equals(String.valueOf(other.symbol));
	}

	@Override
	public int hashCode() {
		return String.valueOf(basketId).hashCode() * 31 + String.valueOf(symbol).hashCode();
	}

	@Override
	public String toString() {
		return basketId + ":" + symbol;
	}
}
