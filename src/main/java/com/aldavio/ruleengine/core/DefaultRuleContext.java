/*
 * Keeps rule parameters in a synchronized string-keyed map, seeded at construction with the
 * triggering event under the ORIGINAL_EVENT name.
 */
package com.aldavio.ruleengine.core;

import com.aldavio.eventmanager.core.Event;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DefaultRuleContext implements IRuleContext {

	private Map<String, Object> paramsMap = Collections.synchronizedMap(new HashMap<String, Object>());

	public DefaultRuleContext(Event event) {
		this.put(RuleContextAttribute.ORIGINAL_EVENT.name(), event);
	}

	public Event getOriginalEvent() {
		// The cast fails if something other than an Event was put under this key.
		return (Event) get(RuleContextAttribute.ORIGINAL_EVENT.name());
	}

	@Override
	public Object put(String key, Object value) {
		return paramsMap.put(key, value);
	}

	@Override
	public Object get(String key) {
		return paramsMap.get(key);
	}

	@Override
	public Object remove(String key) {
		return paramsMap.remove(key);
	}

	public void removeAll() {
		paramsMap.clear();
	}

	@Override
	public void init() {
	}

	@Override
	public void reset() {
		// Removes only the stored event, so getOriginalEvent then returns null while other entries
		// remain; removeAll clears everything.
		remove(RuleContextAttribute.ORIGINAL_EVENT.name());
	}

}
