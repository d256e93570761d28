/*
 * Key for a rule category, identified by a unique string id.
 */
package com.aldavio.ruleengine.core;

public interface IRuleCategoryKey {

	String getUniqueId();

}
