/*
 * Checks how ModifyPriceUtil rescales prices per destination, using fields of the instrument's
 * SecurityMaster record named by that destination's mapping. The setup switches the shared
 * ZConnection to a "server" profile before init(), then registers two instruments, MPUT1 with a
 * factor, multiplier and save factor and MPUT2 with a multiplier only. The last test writes a
 * server-specific properties file and sends a clearCache message, showing the mapping is re-read
 * only after that message. The profile saved before the switch is put back once all tests have
 * run.
 */
package com.aldavio.utils.translators;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.brirador.base.Security;
import com.brirador.basketserver.ClientSideProcessor;
import com.brirador.sahara.communicator.ZConnection;
import com.brirador.utils.SecurityMaster;
import com.brirador.utils.properties.PropertyFile;
import com.brirador.zclasses.UserProfile;

/**
 * Uses the destination CBOT of the shipped conf/ApplicationProperties.properties.
 */
public class ModifyPriceUtilTest {

	/**
	 * Holds the connection's profile from before setup so restoreProfile can put it back; other
	 * test classes share the same ZConnection singleton.
	 */
	private static UserProfile profile;

	@BeforeClass
	public static void runAsTheServer() {
		// only a session whose sub ID is "server" loads the mapping, and reloads it for that sub ID
		profile = ZConnection.getInstance().getUserProfile();
		// Must come before init(), since init() checks the sub ID of the current profile.
		ZConnection.getInstance().setUserProfile(new UserProfile("ModifyPriceUtilTest", "server"));
		ModifyPriceUtil.init();
		Security bond = new Security("MPUT1");
		// The save factor is the inverse of the send factor (0.32 × 3.125 = 1), so a price sent
		// out and read back returns to where it started.
		bond.setValue("SEND_PRICE_FACTOR", "0.32");
		bond.setValue("SEND_PRICE_MULTIPLIER", "1.5");
		bond.setValue("SAVE_PRICE_FACTOR", "3.125");
		SecurityMaster.getInstance().add(bond);
		Security multiplied = new Security("MPUT2");
		multiplied.setValue("SEND_PRICE_MULTIPLIER", "2");
		SecurityMaster.getInstance().add(multiplied);
	}

	@AfterClass
	public static void restoreProfile() {
		ZConnection.getInstance().setUserProfile(profile);
	}

	@Test
	public void scalesPricesByTheFactorAndMultiplierOfTheDestination() {
		// 99 and 16/32 sent as 99.16, times 1.5
		assertEquals(148.74, ModifyPriceUtil.modifyOutgoingPrice("MPUT1", 99.5, "CBOT"), 0);
		// Incoming, only the fraction is rescaled: 0.16 × 3.125 = 0.5 gives 99.5, and the 1.5
		// multiplier is not undone.
		assertEquals(99.5, ModifyPriceUtil.modifyInComingPrice("MPUT1", 99.16, "CBOT"), 0);
		// MPUT2 has no factor, so only its multiplier applies: 99.5 × 2 = 199.
		assertEquals(199, ModifyPriceUtil.modifyOutgoingPrice("MPUT2", 99.5, "CBOT"), 0);
		// A destination with no mapping leaves the price as it is.
		assertEquals(99.5, ModifyPriceUtil.modifyOutgoingPrice("MPUT1", 99.5, "MPUT-unmapped"), 0);
	}

	@Test
	public void scalesByTheSendMultiplierAloneBothWays() throws Exception {
		// The multiplier-only variants multiply going out (99.5 × 2 = 199) and divide coming in
		// (199 / 2 = 99.5).
		assertEquals(199, ModifyPriceUtil.modifyOutPriceUsingMultiplier("MPUT2", 99.5, "CBOT"), 0);
		assertEquals(99.5, ModifyPriceUtil.modifyInPriceUsingMultiplier("MPUT2", 199, "CBOT"), 0);
		assertEquals(99.5, ModifyPriceUtil.modifyInPriceUsingMultiplier("MPUT1", 99.5, "MPUT-unmapped"), 0);
	}

	@Test
	public void reloadsTheMappingWhenTheApplicationPropertiesChange() throws IOException {
		// The "-server" suffix matches the sub ID set in setup, so this file is read as that
		// session's properties.
		File override = new File(PropertyFile.getInstance().getConfDir(), "ApplicationProperties-server.properties");
		FileWriter writer = new FileWriter(override);
		try {
			writer.write("Dest_PriceFactor_Mapping.MPUT-DEST=SEND_PRICE_MULTIPLIER\n"
					+ "Dest_PriceFactor_Mapping.MPUT-BAD=PRICE_MULTIPLIER\n");
			// Closed here so the content is on disk before it is read; the second close in finally
			// has no effect on an already closed FileWriter.
			writer.close();
			// The mapping loaded by init() is still in use, so MPUT-DEST is unknown and the price
			// is unchanged.
			assertEquals(99.5, ModifyPriceUtil.modifyOutgoingPrice("MPUT2", 99.5, "MPUT-DEST"), 0);

			Map<String, String> clearCache = new HashMap<String, String>();
			clearCache.put("source", "ApplicationProperties");
			clearCache.put("target", "ApplicationProperties");
			clearCache.put("value", "clearCache");
			// A clearCache message for ApplicationProperties makes ModifyPriceUtil reload, so
			// MPUT-DEST now names SEND_PRICE_MULTIPLIER.
			ClientSideProcessor.getInstance().send(clearCache);
			assertEquals(199, ModifyPriceUtil.modifyOutgoingPrice("MPUT2", 99.5, "MPUT-DEST"), 0);
			// MPUT-BAD names a field MPUT2 does not have, which leaves the price unchanged rather
			// than failing.
			assertEquals(99.5, ModifyPriceUtil.modifyOutgoingPrice("MPUT2", 99.5, "MPUT-BAD"), 0);
		} finally {
			writer.close();
			override.delete();
		}
	}
}
