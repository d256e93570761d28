/*
 * Checks price formatting and parsing for securities in the security master. Fractional styles use
 * the security's FRACTIONAL_PRICE_BASE, and securities with no base get decimals. Setup briefly
 * swaps in a user profile carrying this test's sub ID, then registers a base-32 security and a
 * security with no base. One test writes a sub-ID override of the application properties. It then
 * clears the property cache through a message to the client-side processor, so the default format
 * type can be seen to change and then revert.
 */
package com.aldavio.utils.format.price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brirador.base.Security;
import com.brirador.basketserver.ClientSideProcessor;
import com.brirador.sahara.communicator.ZConnection;
import com.brirador.utils.SecurityMaster;
import com.brirador.utils.properties.PropertyFile;
import com.brirador.zclasses.UserProfile;

public class PriceFormatUtilTest {

	private static final String SUB_ID = "PriceFormatUtilTest";

	@BeforeClass
	public static void loadForThisSubId() {
		// the default format type is read for the sub ID of the user when the class loads
		UserProfile profile = ZConnection.getInstance().getUserProfile();
		// The finally block restores the previous profile even if the call throws, so later tests
		// still see the original user.
		ZConnection.getInstance().setUserProfile(new UserProfile(SUB_ID, SUB_ID));
		try {
			PriceFormatUtil.getDefaultPriceFormatType();
		} finally {
			ZConnection.getInstance().setUserProfile(profile);
		}
		Security note = new Security("PFUT1");
		// With base 32, 101.515625 is 101 plus 0.515625*32 = 16.5 ticks. The tick size 0.0078125
		// is 1/128, a quarter of a 32nd, so quarter ticks can be written.
		note.setValue("FRACTIONAL_PRICE_BASE", "32");
		note.setValue("TickSize", "0.0078125");
		SecurityMaster.getInstance().add(note);
		SecurityMaster.getInstance().add(new Security("PFUT-DECIMAL"));
	}

	/**
	 * Sends a clearCache message addressed to ApplicationProperties. The default-type test relies
	 * on this to make a properties file written after class load take effect.
	 */
	private static void clearCache() {
		Map<String, String> message = new HashMap<String, String>();
		message.put("source", "ApplicationProperties");
		message.put("target", "ApplicationProperties");
		message.put("value", "clearCache");
		ClientSideProcessor.getInstance().send(message);
	}

	@Test
	public void formatsAndParsesFractionalPricesInTheBaseOfTheSecurity() {
		// 16.5 ticks: cash market writes the half as "+" ("16+"), while full precision writes it
		// as the digit 5 after "16".
		assertEquals("101-16+", PriceFormatUtil.formatPrice(101.515625, "PFUT1", PriceFormatType.CASH_MARKET));
		assertEquals("101-165", PriceFormatUtil.formatPrice(101.515625, "PFUT1", PriceFormatType.FRACTIONAL_FULL_PRECISION));
		assertEquals(101.515625, PriceFormatUtil.parsePrice("101-16+", "PFUT1", PriceFormatType.CASH_MARKET), 0);
		assertEquals(101.515625, PriceFormatUtil.parsePrice("101-165", "PFUT1", PriceFormatType.FRACTIONAL_FULL_PRECISION), 0);
		// FUTURES_MARKET, from the shipped application properties
		assertEquals("101-165", PriceFormatUtil.formatPrice(101.515625, "PFUT1"));
		// With no type given, the default type applies, which is expected to be the futures style
		// "101-165".
		assertEquals(101.515625, PriceFormatUtil.parsePrice("101-165", "PFUT1"), 0);
	}

	@Test
	public void securitiesWithoutABaseUseDecimals() {
		// A security with no base gives two decimals, while an unknown security keeps the full
		// value "101.515625".
		assertEquals("101.52", PriceFormatUtil.formatPrice(101.515625, "PFUT-DECIMAL"));
		assertEquals("101.515625", PriceFormatUtil.formatPrice(101.515625, "PFUT-unknown"));
		assertEquals("101.52", PriceFormatUtil.formatPrice(101.515625, "PFUT-DECIMAL", PriceFormatType.CASH_MARKET, 2));
		// Parsing on the base-less security is expected to give 101.52, not the exact 101.515625.
		assertEquals(101.52, PriceFormatUtil.parsePrice("101.515625", "PFUT-DECIMAL", PriceFormatType.CASH_MARKET), 0);
		assertEquals(101.515625, PriceFormatUtil.parsePrice("101.515625", "PFUT-unknown"), 0);
	}

	@Test
	public void writesQuarterHalfAndThreeQuarterTicksInEachStyle() {
		// 0.5234375*32 = 16.75 ticks, three quarters of a tick. Each style writes the fraction
		// differently: "6" for cash market, "7" for futures, "75" for full precision, ".75" with a
		// decimal point, and the ¾ character with fractions.
		double threeQuarters = 101.5234375;
		assertEquals("101-166", PriceFormatUtil.formatPrice(threeQuarters, "PFUT1", PriceFormatType.CASH_MARKET));
		assertEquals("101-167", PriceFormatUtil.formatPrice(threeQuarters, "PFUT1", PriceFormatType.FUTURES_MARKET));
		assertEquals("101.167", PriceFormatUtil.formatPrice(threeQuarters, "PFUT1", PriceFormatType.FUTURES_MARKET_DOT_SEPARATOR));
		assertEquals("101-1675", PriceFormatUtil.formatPrice(threeQuarters, "PFUT1", PriceFormatType.FRACTIONAL_FULL_PRECISION));
		assertEquals("101-16.75", PriceFormatUtil.formatPrice(threeQuarters, "PFUT1", PriceFormatType.FRACTIONAL_FULL_PRECISION_WITH_DECIMAL_POINT));
		assertEquals("101-16\u00be", PriceFormatUtil.formatPrice(threeQuarters, "PFUT1", PriceFormatType.FRACTIONAL_PRECISION_WITH_FRACTIONS));
		// 0.5078125*32 = 16.25 ticks, which the futures style writes as "162".
		assertEquals("101-162", PriceFormatUtil.formatPrice(101.5078125, "PFUT1", PriceFormatType.FUTURES_MARKET));
		// A negative price keeps its sign in front of the whole part.
		assertEquals("-101-16+", PriceFormatUtil.formatPrice(-101.515625, "PFUT1", PriceFormatType.CASH_MARKET));

		assertEquals(threeQuarters, PriceFormatUtil.parsePrice("101-167", "PFUT1", PriceFormatType.FUTURES_MARKET), 0);
		assertEquals(threeQuarters, PriceFormatUtil.parsePrice("101-16.75", "PFUT1", PriceFormatType.FRACTIONAL_FULL_PRECISION_WITH_DECIMAL_POINT), 0);
		assertEquals(-101.515625, PriceFormatUtil.parsePrice("-101-16+", "PFUT1", PriceFormatType.CASH_MARKET), 0);
		// A whole number with no dash parses as that number.
		assertEquals(101, PriceFormatUtil.parsePrice("101", "PFUT1", PriceFormatType.CASH_MARKET), 0);
		assertEquals("101-16+", FractionalPriceFormatter.getInstance().formatToCashMarketPrice(101.515625));
		// a sub-tick part finer than a quarter is rounded to the nearest quarter
		assertEquals("101-162", FractionalPriceFormatter.getInstance().formatToCashMarketPrice(101.51));
		// 0.999*32 = 31.968 rounds to 32 quarters-of-a-tick exactly, which carries into the whole
		// part to give "102-00". Likewise, 0.51*32 = 16.32 in the line above rounds to 16.25,
		// written "162".
		assertEquals("102-00", FractionalPriceFormatter.getInstance().formatToCashMarketPrice(101.999));
	}

	@Test
	public void theDefaultTypeFollowsTheApplicationPropertiesOfTheSubId() throws IOException {
		// The override is named after the sub ID and sits in the conf directory. The finally block
		// deletes it and clears the cache again, so later tests see the shipped default.
		File override = new File(PropertyFile.getInstance().getConfDir(), "ApplicationProperties-" + SUB_ID + ".properties");
		FileWriter writer = new FileWriter(override);
		try {
			writer.write("FractionalPriceFormat.DEFAULT_TYPE=CASH_MARKET\n");
			// The writer is closed before clearCache so its content is on disk when the properties
			// are reread. The second close in finally then has no effect.
			writer.close();
			clearCache();
			assertEquals(PriceFormatType.CASH_MARKET, PriceFormatUtil.getDefaultPriceFormatType());
			assertEquals("101-16+", PriceFormatUtil.formatPrice(101.515625, "PFUT1"));
		} finally {
			writer.close();
			override.delete();
			clearCache();
		}
		// With the override gone, the default returns to FUTURES_MARKET from the shipped
		// properties.
		assertEquals(PriceFormatType.FUTURES_MARKET, PriceFormatUtil.getDefaultPriceFormatType());
	}

	@Test
	public void unparsablePricesThrow() {
		// The refused inputs include a non-number, an empty string, a tick count equal to the base
		// ("101-32"), an unknown trailing character, and characters after the half mark.
		for (final String price : new String[] { "abc", "", "101-5", "101-32", "101-16x", "101-16+5" }) {
			assertThrows(price, FractionalPriceFormatException.class,
					() -> PriceFormatUtil.parsePrice(price, "PFUT1", PriceFormatType.CASH_MARKET));
		}
	}
}
