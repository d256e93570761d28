/*
 * A single rule action that runs against a context and may throw RuleException.
 */
package com.aldavio.ruleengine.core;

public interface IRule {

	void execute(IRuleContext context) throws RuleException;

}
