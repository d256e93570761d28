/*
 * RuleException subtype for execution failures; handlers catching RuleException also receive it.
 */
package com.aldavio.ruleengine.core;

public class RuleExecutionException extends RuleException {

	private static final long serialVersionUID = 1676430057528000470L;

	public RuleExecutionException(Throwable t) {
		super(t);
	}

	public RuleExecutionException(String message) {
		super(message);
	}
}
