/*
 * Checks the value data sources. Each is called with a null message and only a value: the broker
 * lookups read a broker map file, and the string sources return one piece of the value.
 */
package com.aldavio.utils.translators.datasources;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ValueDataSourcesTest {

	@Test
	public void brokerMappingsReadTheBrokerMapFile() {
		assertEquals("BROKERA", new GetBrokerMapping().getData(null, "ES"));
		assertEquals("BROKERA", new GetBrokerMapFromSubstring().getData(null, "CME.ES"));
		assertEquals("BROKERA", new GetBrokerMapFromRootSymbol().getData(null, "ESZ4"));

		// Lookups are case-sensitive and return "" on no match. The substring source matches on
		// the part after the dot, and the root-symbol source does not accept a bare root.
		assertEquals("", new GetBrokerMapping().getData(null, "es"));
		assertEquals("", new GetBrokerMapFromSubstring().getData(null, "ES.CME"));
		assertEquals("", new GetBrokerMapFromRootSymbol().getData(null, "ES"));
	}

	@Test
	public void stringSourcesGiveTheirPartOfTheValue() {
		assertEquals("a", new GetStringBeforeDelimiter().getData(null, "a.b.c"));
		assertEquals("b.c", new GetStringAfterDelimiter().getData(null, "a.b.c"));
		// With no delimiter in the value, both sides come back as "", not the whole string.
		assertEquals("", new GetStringBeforeDelimiter().getData(null, "abc"));
		assertEquals("", new GetStringAfterDelimiter().getData(null, "abc"));
		assertEquals("ABC", new ReplaceCharFromString().getData(null, "A/B/C"));
		// The result is rounded to four decimals. Text that is not a number gives "0.0" instead of
		// an error.
		assertEquals("1.2346", new RoundDecimals().getData(null, "1.234567"));
		assertEquals("0.0", new RoundDecimals().getData(null, "n/a"));
		assertEquals("Buyse", new StringConcatenator().getData(null, "Buy"));
	}
}
