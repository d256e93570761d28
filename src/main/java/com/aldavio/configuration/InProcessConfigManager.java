/*
 * Saves and deletes change a two-level map, from path to instance name to Config, under the
 * manager's monitor; fire then takes a snapshot of the listener lists under that monitor and calls
 * each listener after releasing it. Loads return a new HashSet built from the stored values, so
 * callers can change the set without touching the map. Users are kept in a sorted set and handed
 * out as a copied list.
 */
package com.aldavio.configuration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import com.aldavio.configuration.event.ConfigEvent;
import com.aldavio.configuration.event.ConfigListener;
import com.aldavio.configuration.event.DeleteConfigEvent;
import com.aldavio.configuration.event.SaveConfigEvent;

/**
 * Config manager that keeps the saved configs in memory, by path and instance name, and calls its
 * listeners in the saving thread. Listeners are called outside the manager's lock, so they may
 * load configs.
 */
class InProcessConfigManager implements IConfigManager {

	/**
	 * The inner maps are LinkedHashMaps keyed by Config name, so saving a name that exists
	 * replaces its value but keeps its first position; loads drop that order because they copy
	 * into a HashSet.
	 */
	private final Map<String, Map<String, Config>> configsByPath = new HashMap<String, Map<String, Config>>();
	private final Map<String, List<ConfigListener>> listenersByPath = new HashMap<String, List<ConfigListener>>();
	private final List<ConfigListener> listenersOfAllPaths = new ArrayList<ConfigListener>();
	private final Set<String> users = new TreeSet<String>();

	@Override
	public synchronized Set<Config> loadConfigs(String path) {
		Map<String, Config> instances = configsByPath.get(path);
		return instances == null ? new HashSet<Config>() : new HashSet<Config>(instances.values());
	}

	@Override
	public void saveConfig(String path, Config config) {
		synchronized (this) {
			Map<String, Config> instances = configsByPath.get(path);
			if (instances == null) {
				instances = new LinkedHashMap<String, Config>();
				configsByPath.put(path, instances);
			}
			instances.put(config.getName(), config);
		}
		// The event's set holds only this config, not every instance under the path. A listener
		// that throws ends saveConfig with that exception after the config is already stored, and
		// later listeners are not called.
		fire(new SaveConfigEvent(path, new HashSet<Config>(Collections.singleton(config))));
	}

	@Override
	public void deleteConfig(String path, String instanceName) {
		synchronized (this) {
			Map<String, Config> instances = configsByPath.get(path);
			if (instances != null) {
				instances.remove(instanceName);
			}
		}
		// Fires even when the path has no map or the name was never saved, and the event names
		// only the path, not the deleted instance.
		fire(new DeleteConfigEvent(path));
	}

	@Override
	public synchronized void addConfigListener(String path, ConfigListener listener) {
		List<ConfigListener> listeners = listenersByPath.get(path);
		if (listeners == null) {
			listeners = new ArrayList<ConfigListener>();
			listenersByPath.put(path, listeners);
		}
		listeners.add(listener);
	}

	@Override
	public synchronized void addConfigListener(ConfigListener listener) {
		listenersOfAllPaths.add(listener);
	}

	@Override
	public synchronized void addUser(String user) {
		users.add(user);
	}

	@Override
	public synchronized Collection<String> getAllUsers() {
		return new ArrayList<String>(users);
	}

	private void fire(ConfigEvent event) {
		List<ConfigListener> listeners;
		synchronized (this) {
			// Listeners of all paths are copied first, so they are called before the path's own
			// listeners. Listeners added during delivery are not in this copy and miss the current
			// event.
			listeners = new ArrayList<ConfigListener>(listenersOfAllPaths);
			List<ConfigListener> pathListeners = listenersByPath.get(event.getPath());
			if (pathListeners != null) {
				listeners.addAll(pathListeners);
			}
		}
		for (ConfigListener listener : listeners) {
			if (event instanceof SaveConfigEvent) {
				listener.configSaved((SaveConfigEvent) event);
			} else {
				listener.configDeleted((DeleteConfigEvent) event);
			}
		}
	}
}
