/*
 * Tests the validators of MajorMinorCurrencyConfigDescriptor, reached through its single root
 * description. Child 0 validates the major/minor currency table and child 1 validates the FIX tag
 * list. A validator returns null when the config is valid, or an error message otherwise.
 */
package configdescriptor;

import static configdescriptor.MajorMinorCurrencyConfigDescriptor.FIX_TAG_KEY;
import static configdescriptor.MajorMinorCurrencyConfigDescriptor.MAJOR_CURRENCY_KEY;
import static configdescriptor.MajorMinorCurrencyConfigDescriptor.MAJOR_MINOR_CURRENCY_TABLE_KEY;
import static configdescriptor.MajorMinorCurrencyConfigDescriptor.MINOR_CURRENCY_KEY;
import static configdescriptor.MajorMinorCurrencyConfigDescriptor.RATE_KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.aldavio.configuration.Config;
import com.aldavio.configuration.ConfigDescription;
import com.aldavio.configuration.IPropertyValidator;

public class MajorMinorCurrencyConfigDescriptorTest {

	private final MajorMinorCurrencyConfigDescriptor descriptor = new MajorMinorCurrencyConfigDescriptor();

	/**
	 * Also asserts the descriptor has exactly one root, so index 0 is the table and index 1 the
	 * FIX tags.
	 */
	private ConfigDescription child(int index) {
		List<ConfigDescription> roots = descriptor.getConfigDescriptions();
		assertEquals(1, roots.size());
		assertEquals("/Major Minor Currency Translation", roots.get(0).getKey());
		return roots.get(0).getChildren().get(index);
	}

	private String validateTable(Config... rows) {
		ConfigDescription table = child(0);
		assertEquals(MAJOR_MINOR_CURRENCY_TABLE_KEY, table.getKey());
		// The rows are wrapped in a "rows" node under the table key, the layout the validator
		// reads.
		return table.getPropertyValidator().validate(new Config(MAJOR_MINOR_CURRENCY_TABLE_KEY, new Config("rows", null, rows)));
	}

	private static Config row(String major, String minor, double rate) {
		return new Config("row", null, new Config(MAJOR_CURRENCY_KEY, major), new Config(MINOR_CURRENCY_KEY, minor),
				new Config(RATE_KEY, rate));
	}

	@Test
	public void tableValidatorAcceptsGoodTable() {
		// Padded currencies like " ZAR " are accepted. One major may appear with several minors,
		// and a rate below 1 is accepted.
		assertNull(validateTable(row("GBP", "GBX", 100), row(" ZAR ", "ZAC", 100), row("GBP", "GBY", 0.5)));
	}

	@Test
	public void tableValidatorRefusesRepeatedCurrencyRepeatedOrReversedPairAndRateNotAboveZero() {
		// " GBP" counts as equal to "GBP", so currencies are compared after trimming.
		assertTrue(validateTable(row("GBP", " GBP", 1)).startsWith("Currency pair should not be the same"));
		assertTrue(validateTable(row("GBP", "GBX", 100), row("GBP", "GBX", 100)).startsWith("Currency pair already exist"));
		// A pair already given in the opposite direction is refused, even with a matching inverse
		// rate.
		assertTrue(validateTable(row("GBP", "GBX", 100), row("GBX", "GBP", 0.01)).startsWith("The reverse mapping"));
		// A rate of exactly 0 is refused.
		assertEquals("Currency rates must be greater than zero.", validateTable(row("GBP", "GBX", 0)));
	}

	@Test
	public void fixTagValidatorRefusesNonNumber() {
		IPropertyValidator validator = child(1).getPropertyValidator();
		assertEquals(FIX_TAG_KEY, child(1).getKey());
		assertNull(validator.validate(new Config(FIX_TAG_KEY, Arrays.asList("44", "6"))));
		// Only the bad entries are named in the message.
		assertEquals("The following tags are invalid: [x1]",
				validator.validate(new Config(FIX_TAG_KEY, Arrays.asList("44", "x1"))));
	}
}
