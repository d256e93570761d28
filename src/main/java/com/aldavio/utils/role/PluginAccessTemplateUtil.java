package com.aldavio.utils.role;

import java.util.EnumMap;
import java.util.Map;

/**
 * Ready-made default access levels for plug-ins.
 */
public final class PluginAccessTemplateUtil {

	private PluginAccessTemplateUtil() {
	}

	/**
	 * @return all access for administrators, none for the other roles.
	 */
	public static Map<Role, PluginAccessManager.Permission> getAdimOnlyPluginTemplate() {
		// Every role gets an entry, in declaration order, so a newly added role defaults to no
		// access.
		Map<Role, PluginAccessManager.Permission> levels = new EnumMap<Role, PluginAccessManager.Permission>(Role.class);
		for (Role role : Role.values()) {
			levels.put(role, role == Role.ADMIN ? PluginAccessManager.Permission.ALL_ACCESS
					: PluginAccessManager.Permission.NO_ACCESS);
		}
		return levels;
	}
}
