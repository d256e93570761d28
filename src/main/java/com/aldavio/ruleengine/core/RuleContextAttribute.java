/*
 * Well-known context keys; ORIGINAL_EVENT's name stores the triggering event.
 */
package com.aldavio.ruleengine.core;

public enum RuleContextAttribute {

	ORIGINAL_EVENT

	;

}
