/*
 * Checks PricePanelData.isValid. A null third argument or a negative second argument makes the
 * data invalid. A first argument of 24 also needs a third argument above zero, while a first
 * argument of 1 accepts 0.0.
 */
package com.aldavio.orderentry.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OrderDataTest {

	@Test
	public void pricePanelDataNeedsAllValuesAndAPositiveDeltaForQuoteType24() {
		assertTrue(new PricePanelData(1, 0, 0.0).isValid());
		assertTrue(new PricePanelData(24, 0, 0.5).isValid());
		assertFalse(new PricePanelData(24, 0, 0.0).isValid());
		assertFalse(new PricePanelData(1, -1, 0.5).isValid());
		assertFalse(new PricePanelData(1, 0, null).isValid());
	}
}
