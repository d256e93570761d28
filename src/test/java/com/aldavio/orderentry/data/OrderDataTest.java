package com.aldavio.orderentry.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.brirador.base.BSSKey;

public class OrderDataTest {

	@Test
	public void orderDataEventCarriesItsUpdate() {
		Map<BSSKey, Map<Integer, Object>> perSymbol = new HashMap<BSSKey, Map<Integer, Object>>();
		perSymbol.put(BSSKey.create("B1", "IBM"), Collections.<Integer, Object>singletonMap(44, 10.5));
		OrderDataInfo info = new OrderDataInfo(perSymbol, Collections.<Integer, Object>singletonMap(OrderDataTag.SIDE, "1"));
		OrderDataEvent event = new OrderDataEvent("panel", null, null, null, info, "panel");

		assertSame(info, event.getUpdateInfo());
		assertTrue(event.getUpdateInfo().containsCommonTag(OrderDataTag.SIDE));
		assertTrue(perSymbol.containsKey(BSSKey.create("B1", "IBM")));
		assertFalse(info.isEmpty());
		assertTrue(new OrderDataUpdate(null, new HashMap<Integer, Object>()).isEmpty());
	}

	@Test
	public void pricePanelDataNeedsAllValuesAndAPositiveDeltaForQuoteType24() {
		assertTrue(new PricePanelData(1, 0, 0.0).isValid());
		assertTrue(new PricePanelData(24, 0, 0.5).isValid());
		assertFalse(new PricePanelData(24, 0, 0.0).isValid());
		assertFalse(new PricePanelData(1, -1, 0.5).isValid());
		assertFalse(new PricePanelData(1, 0, null).isValid());
	}
}
