package com.aldavio.utils.role;

import java.util.Map;

/**
 * A plug-in whose access depends on the user's role.
 */
public interface IAccessControlPlugin {

	/**
	 * @return the access each role has until an administrator changes it.
	 */
	Map<Role, PluginAccessManager.Permission> getDefaultAccessLevels();
}
