/*
 * Stand-in for the host's Basket blotter columns (com.brirador.neuron.data.BasketMethods).
 */
package com.brirador.neuron.data;

import com.brirador.base.Basket;
import com.brirador.neuron.client.GroupedTableModel;

public final class BasketMethods {

	public static final AbstractAccessMethod[] BASKET_COLUMNS = {
		new AbstractAccessMethod(Basket.class, "BasketMethods", "BasketID", "getID()", String.class, 0, false, GroupedTableModel.ALL_EQUAL_STRINGS),
	};

	public static final AbstractAccessMethod[] INDEX_BASKET_COLUMNS = {
		new AbstractAccessMethod(Basket.class, "BasketMethods", "BasketID", "getID()", String.class, 0, false, GroupedTableModel.ALL_EQUAL_STRINGS),
	};

	private BasketMethods() {
	}
}
