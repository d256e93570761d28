/*
 * Drives the currency-data singleton through the config manager alone. Each save writes a
 * "default" Config under the translation path, holding a table of major/minor rows and a list of
 * fix tags. The test expects the singleton to reflect each new save without being told to reload.
 * It checks lookups in both directions, row order, and tags turned from strings into integers. It
 * also checks that a save with no rows leaves nothing configured.
 */
package com.aldavio.currency.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.aldavio.configuration.Config;
import com.aldavio.configuration.ConfigManagerFactory;

public class CurrencyDataConfigManagerTest {

	/**
	 * With no rows, the table Config gets a null child instead of an empty rows Config; the last
	 * save uses this to clear the table.
	 */
	private static void save(List<String> tags, Config... rows) {
		Config table = new Config("Major Minor Currency Translation Table", rows.length == 0 ? null : new Config("rows", null, rows));
		ConfigManagerFactory.getInstance().getConfigManager().saveConfig("/Major Minor Currency Translation",
				new Config("default", null, table, new Config("Fix Tag", tags)));
	}

	/**
	 * Builds one row with its three fields; the rate is passed as a double and read back as a
	 * Double.
	 */
	private static Config row(String major, String minor, double rate) {
		return new Config("row", null, new Config("Major Currency", major), new Config("Minor Currency", minor),
				new Config("Rate", rate));
	}

	@Test
	public void loadsSavedTableAndReloadsOnSave() {
		// The two GBP rows are saved as GBX then GBY, so getMinorCurrencyList is expected to keep
		// save order.
		save(Arrays.asList("44", "6"), row("GBP", "GBX", 100), row("GBP", "GBY", 0.5), row("ZAR", "ZAC", 100));
		CurrencyDataConfigManager currencies = CurrencyDataConfigManager.getInstance();

		assertTrue(currencies.isMajorMinorCurrencyConfigured());
		List<CurrencyData> minors = currencies.getMinorCurrencyList("GBP");
		assertEquals(2, minors.size());
		assertEquals("GBX", minors.get(0).getMinorCurrency());
		assertEquals(Double.valueOf(0.5), minors.get(1).getRate());
		assertEquals("ZAR", currencies.getMajorCurrencyList("ZAC").get(0).getMajorCurrency());
		// The tags are saved as the strings "44" and "6" and must come back as integers in the
		// same order.
		assertEquals(Arrays.asList(44, 6), currencies.getTagList());

		// The second save replaces the whole table, so the GBP rows from the first save disappear.
		save(Arrays.asList("12"), row("USD", "USX", 100));
		assertTrue(currencies.getMinorCurrencyList("GBP").isEmpty());
		assertEquals("USD", currencies.getMajorCurrencyList("USX").get(0).getMajorCurrency());
		assertEquals(Arrays.asList(12), currencies.getTagList());

		save(Arrays.asList("12"));
		assertFalse(currencies.isMajorMinorCurrencyConfigured());
	}
}
