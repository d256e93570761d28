/*
 * Holds one process-wide factory, created when the class loads, whose single in-memory config
 * manager is returned by every getConfigManager call.
 */
package com.aldavio.configuration;

/**
 * Gives the process's config manager.
 */
public final class ConfigManagerFactory {

	private static final ConfigManagerFactory INSTANCE = new ConfigManagerFactory();

	private final IConfigManager configManager = new InProcessConfigManager();

	private ConfigManagerFactory() {
	}

	public static ConfigManagerFactory getInstance() {
		return INSTANCE;
	}

	public IConfigManager getConfigManager() {
		return configManager;
	}
}
