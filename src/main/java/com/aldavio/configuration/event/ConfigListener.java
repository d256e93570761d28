package com.aldavio.configuration.event;

import java.io.Serializable;

/**
 * Told when configs are saved or deleted.
 */
public interface ConfigListener extends Serializable {

	/**
	 * The in-process manager calls these in the saving or deleting thread.
	 */
	void configSaved(SaveConfigEvent saveEvent);

	void configDeleted(DeleteConfigEvent deleteEvent);
}
