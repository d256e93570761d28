/*
 * Stand-in for the host's Position blotter columns (com.brirador.neuron.data.PositionMethods).
 */
package com.brirador.neuron.data;

import com.brirador.base.Position;
import com.brirador.neuron.client.GroupedTableModel;

public final class PositionMethods {

	public static final AbstractAccessMethod[] POSITION_COLUMNS = {
		new AbstractAccessMethod(Position.class, "PositionMethods", "Symbol", "getSymbol()", String.class, 0, false, GroupedTableModel.ALL_EQUAL_STRINGS),
		new AbstractAccessMethod(Position.class, "PositionMethods", "Account", "getAccount()", String.class, 0, false, GroupedTableModel.ALL_EQUAL_STRINGS),
		new AbstractAccessMethod(Position.class, "PositionMethods", "Strategy", "getStrategy()", String.class, 0, false, GroupedTableModel.ALL_EQUAL_STRINGS),
		new AbstractAccessMethod(Position.class, "PositionMethods", "Quantity", "getQuantity()", Double.class, 0, false, GroupedTableModel.ALL_EQUAL_STRINGS),
	};

	private PositionMethods() {
	}
}
