/*
 * Holds the Java source of a rule and classifies it by which of three calls the text contains.
 * Setting code, deserializing and copying each recompute the type and the handle flag, which are
 * transient and so not saved. The previous code is kept beside the current code to tell whether
 * the rule has changed.
 */
package com.aldavio.ruleengine.core;

import java.io.IOException;
import java.io.ObjectInputStream;

import org.apache.commons.lang.StringUtils;

public class JavaRuleDefinition implements IRuleDefinition {

	public static final long serialVersionUID = 1L;

	public static final String LANGUAGE_JAVA = "Java";

	public static final String CLASSNAMEPREFIX = "Rule_";

	private String code;

	private String language;

	private String previousCode;

	private String ruleName;

	/**
	 * Transient, so deserialization skips this initializer; readObject recomputes the value from
	 * code.
	 */
	private transient JavaRuleType ruleType = JavaRuleType.COMPLEX;

	/**
	 * Transient and not derived from code, so it reads false after deserialization.
	 */
	private transient boolean reachable;

	private transient boolean callsHandle;

	public JavaRuleDefinition() {
	}

	public JavaRuleDefinition(String ruleName) {
		this.language = LANGUAGE_JAVA;
		this.ruleName = ruleName;
	}

	/**
	 * Restores the derived rule type after deserialization.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		assignRuleType(code);
	}

	public String getPreviousCode() {
		return previousCode;
	}

	public void setPreviousCode(String previousCode) {
		this.previousCode = previousCode;
	}

	public JavaRuleType getRuleType() {
		return ruleType;
	}

	public boolean getCallsHandle() {
		return callsHandle;
	}

	public boolean isReachable() {
		return reachable;
	}

	public void setReachable(boolean reachable) {
		this.reachable = reachable;
	}

	/**
	 * Classification is a plain substring test, so text in comments or strings counts too; null
	 * code gives COMPLEX.
	 */
	private void assignRuleType(String code) {
		// The test is case-sensitive, so "noRoute(" does not match "route("; code calling only
		// noRoute gives NO_ROUTE.
		callsHandle = StringUtils.contains(code, "handle(");
		boolean callsRoute = StringUtils.contains(code, "route(");
		boolean callsNoRoute = StringUtils.contains(code, "noRoute(");
		// A specific type needs exactly one of the three calls; e.g. code with both handle( and
		// route( falls through to COMPLEX.
		if (callsHandle && !callsRoute && !callsNoRoute) {
			ruleType = JavaRuleType.HANDLE;
		} else if (callsRoute && !callsHandle && !callsNoRoute) {
			ruleType = JavaRuleType.ROUTE;
		} else if (callsNoRoute && !callsHandle && !callsRoute) {
			ruleType = JavaRuleType.NO_ROUTE;
		} else {
			ruleType = JavaRuleType.COMPLEX;
		}
	}

	@Override
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
		assignRuleType(code);
	}

	@Override
	public String getLanguage() {
		return language;
	}

	/**
	 * Prefixes the rule name; e.g. Foo gives Rule_Foo, and a null name gives Rule_null.
	 */
	public String getClassName() {
		return CLASSNAMEPREFIX + ruleName;
	}

	public String getRuleName() {
		return ruleName;
	}

	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	@Override
	public boolean isModified() {
		// True when no previous code is recorded or it differs from the current code; equal
		// strings give false, and null code with non-null previous code gives true.
		return (previousCode == null || !previousCode.equals(code));
	}

	@Override
	public JavaRuleDefinition copy() {
		JavaRuleDefinition ruleDefinition = new JavaRuleDefinition(ruleName);
		ruleDefinition.setCode(code);
		ruleDefinition.setPreviousCode(previousCode);
		ruleDefinition.assignRuleType(code);
		ruleDefinition.setReachable(reachable);
		return ruleDefinition;
	}

}
