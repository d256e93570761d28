/*
 * Describes a rule by id, name, activation flag and definition. Equality and hash code use only
 * the id, while ordering uses the name, so two rules with one id are equal even when named
 * differently. The validated flag and the error message are transient and not kept when
 * serialized.
 */
package com.aldavio.ruleengine.core;

import java.io.Serializable;

public class Rule implements Serializable, Comparable<Rule> {

	private static final long serialVersionUID = 0L;

	private String ruleID;

	private String name;

	private boolean activated;

	private IRuleDefinition ruleDefinition;

	private transient String errorMessage;

	private transient boolean validated;

	public boolean isValidated() {
		return validated;
	}

	public void setValidated(boolean validated) {
		this.validated = validated;
	}

	public IRuleDefinition getRuleDefinition() {
		return ruleDefinition;
	}

	public void setRuleDefinition(IRuleDefinition ruleDefinition) {
		this.ruleDefinition = ruleDefinition;
	}

	public String getRuleID() {
		return ruleID;
	}

	public void setRuleID(String ruleID) {
		this.ruleID = ruleID;
	}

	/**
	 * Delegates to the definition, which must be set.
	 */
	public boolean isModified() {
		return ruleDefinition.isModified();
	}

	public boolean isActivated() {
		return activated;
	}

	public void setActivated(boolean activated) {
		this.activated = activated;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	@Override
	public String toString() {
		return getName();
	}

	/**
	 * Copies the id, name and flag, plus a fresh copy of the definition; the error message and
	 * validated flag start empty.
	 */
	public Rule copy() {
		Rule rule = new Rule();
		rule.setName(name);
		rule.setActivated(activated);
		rule.setRuleID(ruleID);
		rule.setRuleDefinition(ruleDefinition.copy());
		return rule;
	}

	@Override
	public int compareTo(Rule rule) {
		// Both names must be non-null; ordering follows String natural order, which is
		// case-sensitive.
		return name.compareTo(rule.getName());
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Rule) {
			return this.ruleID.equals(((Rule) obj).getRuleID());
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return ruleID.hashCode();
	}

}
