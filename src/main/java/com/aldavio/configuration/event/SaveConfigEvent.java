package com.aldavio.configuration.event;

import java.util.HashSet;
import java.util.Set;

import com.aldavio.configuration.Config;

/**
 * Configs saved under a path.
 */
public class SaveConfigEvent extends ConfigEvent {

	private final HashSet<Config> configs;

	public SaveConfigEvent(String path, HashSet<Config> configs) {
		super(path);
		// Kept as passed and returned directly, so one listener's changes reach the next.
		this.configs = configs;
	}

	/**
	 * @return the saved configs, a {@link HashSet}.
	 */
	public Set<Config> getConfigs() {
		return configs;
	}
}
