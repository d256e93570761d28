package com.aldavio.configuration;

import java.util.Collection;
import java.util.Set;

import com.aldavio.configuration.event.ConfigListener;

/**
 * Keeps the saved configs by path and tells listeners of saves and deletes.
 */
public interface IConfigManager {

	/**
	 * @param path the config path, e.g. "/UserRestrictions".
	 * @return the saved instances under the path, one Config each; empty if none is saved.
	 */
	Set<Config> loadConfigs(String path);

	/**
	 * Saves an instance under the path, replacing the saved instance of the same name, and
	 * fires {@link ConfigListener#configSaved}.
	 */
	void saveConfig(String path, Config config);

	/**
	 * Deletes the instance of the given name under the path and fires
	 * {@link ConfigListener#configDeleted}.
	 */
	void deleteConfig(String path, String instanceName);

	/**
	 * Adds a listener told of saves and deletes under the path.
	 */
	void addConfigListener(String path, ConfigListener listener);

	/**
	 * Adds a listener told of saves and deletes under every path.
	 */
	void addConfigListener(ConfigListener listener);

	/**
	 * Makes a user known to the manager.
	 */
	void addUser(String user);

	/**
	 * @return the names of the users known to the manager.
	 */
	Collection<String> getAllUsers();
}
