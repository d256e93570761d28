/*
 * Named category that derives a grouping key from a rule context.
 */
package com.aldavio.ruleengine.core;

public interface IRuleCategory {

	IRuleCategoryKey getKey(IRuleContext context);

	String getName();

}
