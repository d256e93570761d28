package com.aldavio.configuration.event;

/**
 * A config deleted under a path.
 */
public class DeleteConfigEvent extends ConfigEvent {

	/**
	 * Carries only the path, not which instance was deleted.
	 */
	public DeleteConfigEvent(String path) {
		super(path);
	}
}
