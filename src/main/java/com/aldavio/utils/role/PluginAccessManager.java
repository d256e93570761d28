package com.aldavio.utils.role;

/**
 * Access of roles to plug-ins.
 */
public final class PluginAccessManager {

	private PluginAccessManager() {
	}

	/**
	 * The access a role has to a plug-in.
	 */
	public enum Permission {
		/**
		 * Access is all or nothing, with no partial level.
		 */
		ALL_ACCESS, NO_ACCESS
	}
}
