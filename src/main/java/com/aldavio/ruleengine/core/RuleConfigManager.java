/*
 * Singleton whose getRules returns a new empty root node on every call.
 */
package com.aldavio.ruleengine.core;

public class RuleConfigManager {

	private static RuleConfigManager INSTANCE = new RuleConfigManager();

	private RuleConfigManager() {
	}

	public static RuleConfigManager getInstance() {
		return INSTANCE;
	}

	public RuleTreeNode<IRule> getRules() {
		return new RuleTreeNode<IRule>();
	}

}
