package com.aldavio.configuration;

/**
 * Permissions a user group can be given on a config.
 */
public final class Permissions {

	private Permissions() {
	}

	/**
	 * Full access is the only permission there is.
	 */
	public enum PERMISSION {
		ALL_ACCESS
	}
}
