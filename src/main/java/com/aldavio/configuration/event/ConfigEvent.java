package com.aldavio.configuration.event;

/**
 * A change to the configs under a path.
 */
public abstract class ConfigEvent {

	/**
	 * The path of the changed configs, used to pick the path listeners.
	 */
	private final String path;

	protected ConfigEvent(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
