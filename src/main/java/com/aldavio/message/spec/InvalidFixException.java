package com.aldavio.message.spec;

/**
 * A FIX message or repeating group that does not follow its specification.
 */
public class InvalidFixException extends Exception {

	/**
	 * A fixed serial version, because Throwable is Serializable.
	 */
	private static final long serialVersionUID = 1L;

	public InvalidFixException(String message) {
		super(message);
	}
}
