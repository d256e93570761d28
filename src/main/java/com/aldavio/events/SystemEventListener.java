package com.aldavio.events;

import com.brirador.base.BasketEvent;

/**
 * A listener of the host's system events. Every handler does nothing until a subclass
 * overrides it.
 */
public class SystemEventListener {

	/**
	 * Empty by default, so a subclass overrides only the events it needs.
	 */
	public void handleBasketAdded(BasketEvent basketEvent) {
	}

	public void handleBasketSymbolAdded(BasketEvent basketEvent) {
	}
}
