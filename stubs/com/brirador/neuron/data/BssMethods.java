/*
 * Stand-in for the host's BasketSymbolStatus blotter columns (com.brirador.neuron.data.BssMethods).
 */
package com.brirador.neuron.data;

import com.brirador.base.BasketSymbolStatus;
import com.brirador.neuron.client.GroupedTableModel;

public final class BssMethods {

	public static final AbstractAccessMethod[] BASKET_DETAIL_BLOTTER_COLUMNS = {
		new AbstractAccessMethod(BasketSymbolStatus.class, "BssMethods", "Symbol", "getSymbol()", String.class, 0, false, GroupedTableModel.ALL_EQUAL_STRINGS),
		new AbstractAccessMethod(BasketSymbolStatus.class, "BssMethods", "Side", "getSide()", String.class, 0, false, GroupedTableModel.ALL_EQUAL_STRINGS),
		new AbstractAccessMethod(BasketSymbolStatus.class, "BssMethods", "BasketID", "getBasketID()", String.class, 0, false, GroupedTableModel.ALL_EQUAL_STRINGS),
		new AbstractAccessMethod(BasketSymbolStatus.class, "BssMethods", "UserGroup", "getUserGroup()", String.class, 0, false, GroupedTableModel.ALL_EQUAL_STRINGS),
	};

	public static final AbstractAccessMethod[] INDEX_DETAIL_BLOTTER_COLUMNS = {
		new AbstractAccessMethod(BasketSymbolStatus.class, "BssMethods", "Symbol", "getSymbol()", String.class, 0, false, GroupedTableModel.ALL_EQUAL_STRINGS),
		new AbstractAccessMethod(BasketSymbolStatus.class, "BssMethods", "BasketID", "getBasketID()", String.class, 0, false, GroupedTableModel.ALL_EQUAL_STRINGS),
	};

	private BssMethods() {
	}
}
