/*
 * Exercises an event manager obtained by name from the factory. Listeners register per topic, and
 * each event goes to the listeners of its topic. The test waits on latches because delivery may
 * finish after notifyEvent returns. A Recorder can throw after recording, which shows that one
 * listener's failure does not stop delivery to the next listener or of later events. The test also
 * covers unregistering, a listener removing itself during delivery, and a manager removed from the
 * factory delivering nothing more.
 */
package com.aldavio.eventmanager.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class EventManagerTest {

	static class Recorder implements IEventListener {
		final List<Object> payloads = Collections.synchronizedList(new ArrayList<Object>());
		/**
		 * This is counted down once per event, so the test can wait for the expected number of
		 * deliveries.
		 */
		final CountDownLatch latch;
		final boolean fail;

		Recorder(int expected, boolean fail) {
			latch = new CountDownLatch(expected);
			this.fail = fail;
		}

		public void onEvent(Event event) {
			payloads.add(event.getPayLoad());
			latch.countDown();
			// The exception comes after the payload is recorded, so the list still shows that the
			// event arrived.
			if (fail) {
				throw new IllegalStateException("listener failure");
			}
		}

		public String getName() {
			return "recorder";
		}

		public Object getContext() {
			return null;
		}
	}

	private static Event event(Object payLoad) {
		return new Event("sender", "receiver", null, null, payLoad, "root");
	}

	@Test
	public void deliversEventsToTheTopicsListenersInOrder() throws Exception {
		final IEventManager manager = EventManagerFactory.getInstance().getEventManager("orders");
		assertSame(manager, EventManagerFactory.getInstance().getEventManager("orders"));
		Recorder failing = new Recorder(3, true);
		Recorder recorder = new Recorder(3, false);
		manager.registerListener("TOPIC", failing);
		manager.registerListener("TOPIC", recorder);
		// The same recorder is registered twice, yet the 1, 2, 3 assertion requires exactly one
		// payload per event.
		manager.registerListener("TOPIC", recorder);
		manager.notifyEvent("OTHER", event("ignored"));
		manager.notifyEvent("TOPIC", event(1));
		manager.notifyEvent("TOPIC", event(2));
		// An empty topic name is expected to reach no TOPIC listener.
		manager.notifyEvent("", event("blank topic"));
		// A DefaultEventHandler built over the same manager forwards to it, so event 3 reaches the
		// same listeners.
		new DefaultEventHandler("handler", manager).notifyEvent("TOPIC", event(3));
		assertTrue(recorder.latch.await(5, TimeUnit.SECONDS));
		assertEquals(java.util.Arrays.<Object>asList(1, 2, 3), recorder.payloads);
		// The failing listener, registered first, saw the same three events, so its exceptions did
		// not block delivery.
		assertEquals(recorder.payloads, failing.payloads);

		manager.unregisterListener("TOPIC", recorder);
		final Recorder after = new Recorder(1, false);
		// This listener removes itself while an event is being delivered, and "after" must still
		// receive event 5.
		manager.registerListener("TOPIC", new Recorder(1, false) {
			public void onEvent(Event event) {
				manager.unregisterListener("TOPIC", this);
			}
		});
		manager.registerListener("TOPIC", after);
		manager.notifyEvent("TOPIC", event(5));
		assertTrue(after.latch.await(5, TimeUnit.SECONDS));

		// After removal the factory builds a fresh manager for the name, and the old one delivers
		// nothing to newly registered listeners.
		EventManagerFactory.getInstance().removeEventManager("orders");
		assertNotSame(manager, EventManagerFactory.getInstance().getEventManager("orders"));
		Recorder late = new Recorder(1, false);
		manager.registerListener("TOPIC", late);
		manager.notifyEvent("TOPIC", event(4));
		// This short wait must time out, since event 4 is not expected to arrive.
		assertTrue(!late.latch.await(300, TimeUnit.MILLISECONDS));
	}
}
