package com.aldavio.plugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The plug-ins of the application by name. Every plug-in runs on the application's class
 * loader, so a plug-in's classes are those on the application's class path.
 */
public class PluginManager {

	private static final PluginManager INSTANCE = new PluginManager();

	private final Map<String, Plugin> plugins = new ConcurrentHashMap<String, Plugin>();

	private PluginManager() {
	}

	public static PluginManager getInstance() {
		return INSTANCE;
	}

	public Plugin getPlugin(String name) {
		// Any name yields a plug-in. One is created on first request and none is refused.
		Plugin plugin = plugins.get(name);
		if (plugin == null) {
			// Every plug-in gets this class's loader, so all of them load the same classes.
			plugin = new Plugin(name, PluginManager.class.getClassLoader());
			plugins.put(name, plugin);
		}
		return plugin;
	}
}
