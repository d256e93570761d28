/*
 * Checks that basket symbol statuses and orders turn into basket/symbol keys, and that keys turn
 * back into statuses, through two utility classes that are expected to agree. The constructor
 * registers a two-symbol basket in the shared basket store before each test, because the reverse
 * lookup is expected to find the statuses there. Keys whose basket or symbol is not registered are
 * expected to be dropped on the way back.
 */
package com.aldavio.utils.bss;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;

import com.aldavio.utils.core.BasketBSSUtils;
import com.brirador.base.BSSKey;
import com.brirador.base.Basket;
import com.brirador.base.BasketSymbolStatus;
import com.brirador.message.ZOrder;
import com.brirador.sahara.communicator.ZConnection;

public class BSSKeyUtilsTest {

	private static final String BASKET_ID = "BSSKEYUTILSTEST";
	private final BasketSymbolStatus first = new BasketSymbolStatus("BKU", "1");
	/**
	 * The status with symbol "BKU.B" is expected to produce key symbol "BKU.B", so the key keeps
	 * the full symbol as given.
	 */
	private final BasketSymbolStatus second = new BasketSymbolStatus("BKU.B", "2");
	private final Basket basket = new Basket(BASKET_ID);

	public BSSKeyUtilsTest() {
		basket.addSymbol(first);
		basket.addSymbol(second);
		ZConnection.getBasketStore().put(BASKET_ID, basket);
	}

	/**
	 * Adds one key with an unknown symbol in the known basket and one with a known symbol in an
	 * unknown basket, so both lookup misses are covered. It mutates the given collection and
	 * returns it.
	 */
	private static Collection<BSSKey> withUnknownKeys(Collection<BSSKey> keys) {
		keys.add(BSSKey.create(BASKET_ID, "NONE"));
		keys.add(BSSKey.create(BASKET_ID + ".NONE", "BKU"));
		return keys;
	}

	@Test
	public void turnsBasketSymbolsAndOrdersIntoKeysAndBack() {
		// The repeated first status is expected to collapse into one key, and keys keep first-seen
		// order, because the comparison is against a list.
		Collection<BSSKey> keys = BSSKeyUtils.createBSSKeyCollection(new BasketSymbolStatus[] {first, second, first});
		assertEquals(Arrays.asList(BSSKey.create(BASKET_ID, "BKU"), BSSKey.create(BASKET_ID, "BKU.B")),
				new ArrayList<BSSKey>(keys));
		assertEquals(new ArrayList<BSSKey>(keys),
				new ArrayList<BSSKey>(BSSKeyUtils.createBSSKeyCollection(Arrays.asList(first, second))));

		ZOrder order = new ZOrder();
		order.setBasketID(BASKET_ID);
		order.setSymbol("BKU");
		order.setSymbolSfx("B");
		// An order with symbol BKU and suffix B yields key symbol "BKU.B", and two identical
		// orders yield one key.
		Collection<BSSKey> orderKeys = BSSKeyUtils.createBssKeyCollection(Arrays.asList(order, order));
		assertEquals(Arrays.asList(BSSKey.create(BASKET_ID, "BKU.B")), new ArrayList<BSSKey>(orderKeys));

		// The collection now holds the two real keys plus the two unknown ones, and only first and
		// second come back, in that order.
		assertEquals(Arrays.asList(first, second), BSSKeyUtils.getBSSCollection(withUnknownKeys(keys)));
	}

	@Test
	public void basketBSSUtilsTurnsBasketSymbolsIntoKeysAndBack() {
		Collection<BSSKey> keys = BasketBSSUtils.createBSSKeyCollection(Arrays.asList(first, second, first));
		assertEquals(Arrays.asList(BSSKey.create(BASKET_ID, "BKU"), BSSKey.create(BASKET_ID, "BKU.B")),
				new ArrayList<BSSKey>(keys));
		assertEquals(new ArrayList<BSSKey>(keys),
				new ArrayList<BSSKey>(BasketBSSUtils.createBSSKeyCollection(basket.getStatusSymbols())));
		assertEquals(Arrays.asList(first, second), BasketBSSUtils.getBSSCollection(withUnknownKeys(keys)));
	}
}
