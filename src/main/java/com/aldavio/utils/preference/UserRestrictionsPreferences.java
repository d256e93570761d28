/*
 * Keeps process-wide sets of restricted user names and test symbols, loaded from the
 * "/UserRestrictions" configuration, and answers membership checks on them. The single instance is
 * created lazily; its constructor obtains the config manager, registers a listener and loads both
 * sets. Save or delete events under that path reload the sets. Every reader and the reload
 * synchronize on the instance, so lookups never see a half-filled set. User names are stored and
 * looked up in lower case, while test symbols keep their case.
 */
package com.aldavio.utils.preference;

import com.brirador.utils.Log;
import com.aldavio.configuration.Config;
import com.aldavio.configuration.ConfigManagerFactory;
import com.aldavio.configuration.IConfigManager;
import com.aldavio.configuration.event.ConfigEvent;
import com.aldavio.configuration.event.ConfigListenerAdapter;
import com.aldavio.configuration.event.DeleteConfigEvent;
import com.aldavio.configuration.event.SaveConfigEvent;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class UserRestrictionsPreferences {
    private static final String CLASS_NAME = UserRestrictionsPreferences.class.getName();
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully constructed
     * instance to threads that skip the lock.
     */
    private static volatile UserRestrictionsPreferences INSTANCE;
    private final Set<String> restrictedUsers = new HashSet<String>();
    private final Set<String> testSymbols = new HashSet<String>();
    private IConfigManager configManager;
    private Config paramConfig;
    
    public static UserRestrictionsPreferences getInstance() {
        if (INSTANCE == null) {
            synchronized (UserRestrictionsPreferences.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UserRestrictionsPreferences();
                }
            }
        }

        return INSTANCE;
    }
    
	/**
	 * Drops the singleton under the same class lock that getInstance uses, so the next getInstance
	 * call builds and loads a new instance.
	 */
	public void clear() {
        synchronized (UserRestrictionsPreferences.class) {
            INSTANCE = null;
            configManager = null;
            paramConfig = null;
        }
    }

    private UserRestrictionsPreferences() {
        initConfigManager();
    }

    /**
     * Reloads all properties for the attributes to reflect the properties store
     * in aldavio config
     */
    public synchronized void reloadProperties() {
    	// Clearing first makes entries removed from the config disappear; if no config is found,
    	// both sets stay empty.
    	restrictedUsers.clear();
        testSymbols.clear();
        paramConfig = getConfigParamsConfig();
        if (paramConfig != null) {
            setParameters(testSymbols, "Test Symbols", false);
            setParameters(restrictedUsers, "Restricted Users", true);
        }
    }

    @SuppressWarnings("unchecked")
    private void setParameters(Set<String> params, String key, boolean makeLowerCase) {
        Config config = paramConfig.getChild(key);
        // The child's value is expected to be a list of strings; the cast is unchecked.
        List<String> fields = (List<String>) config.getValue();
        if (fields != null && !fields.isEmpty()) {
            for (String field : fields) {
                // Restricted users are lowercased here to match the lowercased lookup in
                // isRestrictedUser.
                params.add(makeLowerCase ? field.toLowerCase() : field);
            }
        }
    }

    private void initConfigManager() {
        // If the factory call throws, configManager stays null, the load below fails with an
        // exception that getConfigParamsConfig logs, and both sets start empty.
        try {
            configManager = ConfigManagerFactory.getInstance().getConfigManager();
            configManager.addConfigListener(new UserRestrictionsConfigAdapter());
        } catch (Exception e) {
            Log.error(CLASS_NAME, "initConfigManager", "Exception occurred while initializing ConfigManager", e);
        }
        reloadProperties();
    }

	private Config getConfigParamsConfig() {
		final String CONFIG_KEY = "/UserRestrictions";

		try {
			Set<Config> configParamsSet = configManager.loadConfigs(CONFIG_KEY);

			if (configParamsSet == null || configParamsSet.isEmpty()) {
				return null;
			}
			// Only the first config in the returned set is used.
			return configParamsSet.iterator().next();
		} catch (Exception e) {
			Log.error(CLASS_NAME, "getConfigParamsConfig", "Got error while loading configs for KEY: "
					+ CONFIG_KEY + ". Error: " + e);

			return null;
		}
	}
	
	private class UserRestrictionsConfigAdapter extends ConfigListenerAdapter {

        private static final long serialVersionUID = -2548900313318608650L;

        public void configSaved(SaveConfigEvent saveEvent) {
            reloadPropertiesIfChanged(saveEvent);
        }

        public void configDeleted(DeleteConfigEvent deleteEvent) {
            reloadPropertiesIfChanged(deleteEvent);
        }
    }

    private void reloadPropertiesIfChanged(ConfigEvent configEvent) {
        String configPath = configEvent.getPath();
        // A prefix test, so saves or deletes of child paths under "/UserRestrictions" also trigger
        // a full reload.
        if (configPath != null && configPath.startsWith("/UserRestrictions")) {
            reloadProperties();
        }
    }
    
    /**
     * Returns a read-only copy, so a later reload does not change a set a caller is reading.
     */
    public synchronized Set<String> getRestrictedUsers() {
    	return Collections.unmodifiableSet(new HashSet<String>(restrictedUsers));
    }

    public synchronized Set<String> getTestSymbols() {
        return Collections.unmodifiableSet(new HashSet<String>(testSymbols));
    }
    
    /**
     * Exact, case-sensitive match.
     */
    public synchronized boolean isTestSymbol(String symbol) {
    	return testSymbols.contains(symbol);
    }
    
    public synchronized boolean isRestrictedUser(String user) {
    	if (user == null) {
    		return false;
    	}
    	return restrictedUsers.contains(user.toLowerCase());
    }
}
