/*
 * Classification of Java rule code; COMPLEX covers mixed or absent calls.
 */
package com.aldavio.ruleengine.core;

public enum JavaRuleType {

	HANDLE, ROUTE, NO_ROUTE, COMPLEX;

}
