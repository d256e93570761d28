/*
 * Runs a tree of rules against a context; any exception propagates.
 */
package com.aldavio.ruleengine.core;

public interface IRuleExecutor {

	void execute(RuleTreeNode<IRule> rules, IRuleContext context) throws Exception;

}
