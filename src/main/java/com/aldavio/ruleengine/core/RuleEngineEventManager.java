/*
 * Single shared event manager for the rule engine, named after its own class; basket notifications
 * are published through it.
 */
package com.aldavio.ruleengine.core;

import com.aldavio.eventmanager.core.DefaultEventManager;

public class RuleEngineEventManager extends DefaultEventManager {

	private static RuleEngineEventManager INSTANCE = new RuleEngineEventManager();

	private RuleEngineEventManager() {
		super(RuleEngineEventManager.class.getName());
	}

	public static RuleEngineEventManager getInstance() {
		return INSTANCE;
	}

}
