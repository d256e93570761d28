/*
 * Checks the two symbol filters: the default filter returns every symbol in a separate list, and
 * the exclude-all filter returns an empty result. Neither filter is allowed to change the input
 * list.
 */
package com.aldavio.utils.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.brirador.base.BasketSymbolStatus;

public class SymbolFiltersTest {

	@Test
	public void defaultFilterKeepsEverySymbolAndExcludeAllNone() {
		List<BasketSymbolStatus> symbols = new ArrayList<BasketSymbolStatus>(Arrays.asList(
				new BasketSymbolStatus("SFT1", "1"), new BasketSymbolStatus("SFT2", "2")));
		List<BasketSymbolStatus> kept = new DefaultSymbolFilter().filter(symbols);
		// Clearing the returned list must leave the input at two entries, so filter is expected to
		// return a distinct list rather than its argument.
		kept.clear();
		assertEquals(2, symbols.size());
		assertEquals(symbols, new DefaultSymbolFilter().filter(symbols));
		assertTrue(new ExcludeAllSymbolsFilter().filter(symbols).isEmpty());
		assertEquals(2, symbols.size());
	}
}
