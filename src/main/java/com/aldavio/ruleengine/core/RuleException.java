/*
 * Checked exception for rule failures, built from a cause or a message.
 */
package com.aldavio.ruleengine.core;

public class RuleException extends Exception {

	private static final long serialVersionUID = 2036856619100284980L;

	public RuleException(Throwable t) {
		super(t);
	}

	public RuleException(String message) {
		super(message);
	}
}
