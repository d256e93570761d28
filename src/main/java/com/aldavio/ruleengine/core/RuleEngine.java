package com.aldavio.ruleengine.core;

import com.brirador.utils.Log;
import com.aldavio.eventmanager.core.Event;

/**
 * Template for event processing; subclasses supply the executor and may override each step.
 */
public abstract class RuleEngine {

	protected abstract void init();

	protected abstract void stop();

	protected abstract IRuleExecutor getExecutor(IRuleContext context);

	/*
	 * - Formulate rule context
	 * - Check if event should be processed and execution is enabled
	 * - Fetch the rules and execute them
	 */
	protected void onEvent(Event event) {
		IRuleContext context = prepareContext(event);
		// The enablement check runs only when shouldProcess passes.
		if (shouldProcess(event, context) && isExecutionEnabled(event, context)) {
			RuleTreeNode<IRule> rules = getRules();
			try {
				execute(rules, context);
			} catch (Exception e) {
				// Any exception from execution is logged rather than thrown, so one failing event
				// does not stop later events.
				handleException(e, event);
			}
		}
	}

	protected void handleException(Exception e, Event event) {
		Log.error(this.getClass().getName(), "handleException", "Exception occurred while processing the event " + e, e);
	}

	/**
	 * Override it to change context implementation
	 */
	protected IRuleContext prepareContext(Event event) {
		return new DefaultRuleContext(event);
	}

	/**
	 * Override to modify the conditions for rule processing
	 */
	protected boolean shouldProcess(Event event, IRuleContext ruleContext) {
		return true;
	}

	protected boolean isExecutionEnabled(Event event, IRuleContext context) {
		return true;
	}

	protected RuleTreeNode<IRule> getRules() {
		return RuleConfigManager.getInstance().getRules();
	}

	protected void execute(RuleTreeNode<IRule> rules, IRuleContext context) throws Exception {
		getExecutor(context).execute(rules, context);
	}

}
