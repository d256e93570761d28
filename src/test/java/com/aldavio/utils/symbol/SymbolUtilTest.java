/*
 * Tests how SymbolUtil shows securities by RIC, and that DefaultSymbolHandler keeps every symbol.
 * security() adds a Security to the shared SecurityMaster singleton, with a RIC value only when
 * one is given.
 */
package com.aldavio.utils.symbol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.brirador.base.BasketSymbolStatus;
import com.brirador.base.Security;
import com.brirador.utils.SecurityMaster;

public class SymbolUtilTest {

	private static void security(String symbol, String ric) {
		Security security = new Security(symbol);
		if (ric != null) {
			security.setValue("RIC", ric);
		}
		SecurityMaster.getInstance().add(security);
	}

	@Test
	public void showsTheSecurityMasterColumnTheSettingNames() {
		security("SYMBOLUTILTEST.A", "SUTA.N");
		security("SYMBOLUTILTEST.B", "SUTB.N");
		security("SYMBOLUTILTEST.C", null);

		// Unknown symbols are dropped. When every known symbol has a RIC, the values are RICs and
		// the label is "RIC".
		Collection<String> values = SymbolUtil.getSecurityDisplayValues(
				Arrays.asList("SYMBOLUTILTEST.A", "SYMBOLUTILTEST.UNKNOWN", "SYMBOLUTILTEST.B"));
		assertEquals(Arrays.asList("SUTA.N", "SUTB.N"), new ArrayList<String>(values));
		assertEquals("RIC", SymbolUtil.getSecurityFieldLabel());

		// One known symbol without a RIC makes the whole list fall back to symbols and the label
		// to "Symbol". The label follows the most recent call.
		values = SymbolUtil.getSecurityDisplayValues(Arrays.asList("SYMBOLUTILTEST.C", "SYMBOLUTILTEST.A"));
		assertEquals(Arrays.asList("SYMBOLUTILTEST.C", "SUTA.N"), new ArrayList<String>(values));
		assertEquals("Symbol", SymbolUtil.getSecurityFieldLabel());

		List<String> none = Collections.emptyList();
		// An empty input comes back as the very same instance.
		assertSame(none, SymbolUtil.getSecurityDisplayValues(none));
	}

	@Test
	public void defaultHandlerKeepsEverySymbol() throws Exception {
		List<BasketSymbolStatus> symbols = Arrays.asList(new BasketSymbolStatus("SUT1", "1"),
				new BasketSymbolStatus("SUT2", "2"));
		DefaultSymbolHandler handler = new DefaultSymbolHandler();
		assertEquals(symbols, handler.select(symbols));
		assertEquals(symbols, handler.filter(symbols));
		// filter returns an equal list but a new instance. validate accepts the list without
		// throwing.
		assertNotSame(symbols, handler.filter(symbols));
		handler.validate(symbols);
	}
}
