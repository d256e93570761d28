/*
 * String-keyed parameter store handed to rules, with init and reset hooks.
 */
package com.aldavio.ruleengine.core;

public interface IRuleContext {

	void init();

	Object put(String key, Object value);

	Object get(String key);

	Object remove(String key);

	void reset();

}
