package com.aldavio.events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.brirador.base.BasketEvent;

/**
 * Gives the controller through which listeners register for the host's system events, and
 * through which the host reports them.
 */
public final class SystemEventManagerSource {

	/**
	 * One controller for the process, created when the class loads.
	 */
	private static final SystemEventController CONTROLLER = new SystemEventController();

	private SystemEventManagerSource() {
	}

	public static SystemEventController getSystemEventController() {
		return CONTROLLER;
	}

	/**
	 * Holds the basket, inbound-message and outbound-message listeners, and tells the basket
	 * listeners of the basket events reported to it.
	 */
	public static class SystemEventController {

		/**
		 * Copy-on-write lists let listeners register or remove themselves while an event is being
		 * reported, without ConcurrentModificationException. Each report runs over a snapshot.
		 */
		private final List<SystemEventListener> basketListeners = new CopyOnWriteArrayList<SystemEventListener>();
		private final List<SystemEventListener> inboundMessageListeners = new CopyOnWriteArrayList<SystemEventListener>();
		private final List<SystemEventListener> outboundMessageListeners = new CopyOnWriteArrayList<SystemEventListener>();

		public void addBasketListener(SystemEventListener listener) {
			basketListeners.add(listener);
		}

		public void removeBasketListener(SystemEventListener listener) {
			// Removes only the first equal registration, so a listener added twice stays
			// registered once.
			basketListeners.remove(listener);
		}

		public void addInboundMessageListener(SystemEventListener listener) {
			inboundMessageListeners.add(listener);
		}

		public void removeInboundMessageListener(SystemEventListener listener) {
			inboundMessageListeners.remove(listener);
		}

		public void addOutboundMessageListener(SystemEventListener listener) {
			outboundMessageListeners.add(listener);
		}

		public void removeOutboundMessageListener(SystemEventListener listener) {
			outboundMessageListeners.remove(listener);
		}

		/** Reports baskets added. */
		public void basketAdded(BasketEvent basketEvent) {
			// A listener that throws stops the report, and later listeners are not told.
			for (SystemEventListener listener : basketListeners) {
				listener.handleBasketAdded(basketEvent);
			}
		}

		/** Reports symbols added to a basket. */
		public void basketSymbolAdded(BasketEvent basketEvent) {
			// Goes to the basket listeners, the same list used for baskets added.
			for (SystemEventListener listener : basketListeners) {
				listener.handleBasketSymbolAdded(basketEvent);
			}
		}
	}
}
