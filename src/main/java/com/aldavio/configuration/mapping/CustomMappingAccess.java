package com.aldavio.configuration.mapping;

import com.aldavio.configuration.Config;
import com.aldavio.configuration.ConfigManagerFactory;

/**
 * Reads the "/System Settings/Custom Mappings" config: each saved instance is a set of mappings,
 * one child per key, valued by a String or a List of Strings.
 */
public final class CustomMappingAccess {

	public static final String CUSTOM_MAPPINGS_PATH = "/System Settings/Custom Mappings";

	private CustomMappingAccess() {
	}

	/**
	 * @param instance the name of the custom mapping instance.
	 * @param key the mapped key.
	 * @return the String or List of Strings stored under the key in the instance, or null if
	 *         either is not saved.
	 */
	public static Object getMappedValue(String instance, String key) {
		// Every call loads all instances under the path, and the first instance with the given
		// name decides.
		for (Config config : ConfigManagerFactory.getInstance().getConfigManager().loadConfigs(CUSTOM_MAPPINGS_PATH)) {
			if (config.getName().equals(instance)) {
				Config mapping = config.getChild(key);
				// A key saved with a null value also gives null, the same as a missing key.
				return mapping == null ? null : mapping.getValue();
			}
		}
		return null;
	}
}
