/*
 * Checks that UserRestrictionsPreferences reflects the "/UserRestrictions" config saved through
 * the config manager. It also checks that later saves and deletes show up without any explicit
 * reload call.
 */
package com.aldavio.utils.preference;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import com.aldavio.configuration.Config;
import com.aldavio.configuration.ConfigManagerFactory;
import com.aldavio.configuration.IConfigManager;

public class UserRestrictionsPreferencesTest {

	/**
	 * Builds the "default" config with one restricted user and one test symbol, each as a child
	 * config.
	 */
	private static Config restrictions(String user, String symbol) {
		return new Config("default", null, new Config("Restricted Users", Arrays.asList(user)),
				new Config("Test Symbols", Arrays.asList(symbol)));
	}

	@Test
	public void loadsSavedRestrictionsAndReloadsOnSaveAndDelete() {
		IConfigManager manager = ConfigManagerFactory.getInstance().getConfigManager();
		manager.saveConfig("/UserRestrictions", restrictions("Trader1", "TEST.X"));
		UserRestrictionsPreferences preferences = UserRestrictionsPreferences.getInstance();
		// The user was saved as "Trader1", and lookups in other letter cases pass, so user
		// matching ignores case.
		assertTrue(preferences.isRestrictedUser("TRADER1"));
		assertTrue(preferences.isTestSymbol("TEST.X"));

		manager.saveConfig("/UserRestrictions", restrictions("Trader2", "TEST.Y"));
		assertFalse(preferences.isRestrictedUser("trader1"));
		assertTrue(preferences.isRestrictedUser("trader2"));
		assertTrue(preferences.isTestSymbol("TEST.Y"));

		// Deleting the "default" config leaves no restricted users and an empty test symbol set.
		manager.deleteConfig("/UserRestrictions", "default");
		assertFalse(preferences.isRestrictedUser("trader2"));
		assertTrue(preferences.getTestSymbols().isEmpty());
	}
}
