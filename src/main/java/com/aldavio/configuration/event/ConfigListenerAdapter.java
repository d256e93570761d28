package com.aldavio.configuration.event;

/**
 * A {@link ConfigListener} that ignores every event; subclasses override what they need.
 */
public class ConfigListenerAdapter implements ConfigListener {

	/**
	 * A fixed serial version, because ConfigListener is Serializable.
	 */
	private static final long serialVersionUID = 1L;

	@Override
	public void configSaved(SaveConfigEvent saveEvent) {
	}

	@Override
	public void configDeleted(DeleteConfigEvent deleteEvent) {
	}
}
