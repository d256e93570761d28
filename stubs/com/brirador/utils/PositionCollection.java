/*
 * Stand-in for the host's store of positions (com.brirador.utils.PositionCollection).
 */
package com.brirador.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.brirador.base.Position;

public class PositionCollection {

	private final List<Position> positions = new CopyOnWriteArrayList<Position>();

	public void add(Position position) {
		positions.add(position);
	}

	/** The first position held in the symbol, or null. */
	public Position getPosition(String symbol) {
		for (Position position : positions) {
			if (position.getSymbol().equals(symbol)) {
				return position;
			}
		}
		return null;
	}

	/** The position of that customer, account and strategy in the symbol, or null. */
	public Position getPosition(String customer, String account, String strategy, String symbol) {
		for (Position position : positions) {
			if (position.getSymbol().equals(symbol) && equal(position.getCustomer(), customer)
					&& equal(position.getAccount(), account) && equal(position.getStrategy(), strategy)) {
				return position;
			}
		}
		return null;
	}

	private static boolean equal(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
