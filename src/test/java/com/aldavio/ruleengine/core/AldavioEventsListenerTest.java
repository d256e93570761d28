/*
 * Checks that basket events raised through the system event controller reach a rule engine
 * listening on the BASKET topic, as collections of BSS keys. Before each test the engine is
 * registered and basket forwarding is turned on, and after each test both are undone in reverse
 * order. The engine's one rule pushes each accepted payload into a blocking queue, which the test
 * polls with a timeout. The rule skips baskets whose IDs lack this class's prefix, so other
 * baskets in the shared singletons are ignored.
 */
package com.aldavio.ruleengine.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.aldavio.eventmanager.core.Event;
import com.aldavio.eventmanager.core.IEventListener;
import com.aldavio.events.SystemEventManagerSource;
import com.aldavio.events.SystemEventManagerSource.SystemEventController;
import com.brirador.base.BSSKey;
import com.brirador.base.Basket;
import com.brirador.base.BasketEvent;
import com.brirador.base.BasketSymbolStatus;

public class AldavioEventsListenerTest {

	private static final String PREFIX = AldavioEventsListenerTest.class.getSimpleName();

	/**
	 * The caller's rule engine: it listens for BASKET events, runs its rules in order (as the engine
	 * of RuleEngineTest), and its one rule records the BSS keys of each event whose baskets all
	 * belong to this test (an empty payload included).
	 */
	static class BasketRuleEngine extends RuleEngineTest.TestEngine implements IEventListener {
		/**
		 * The rule fills this queue and nextKeys drains it; it has no bound, so add never blocks
		 * or fails for capacity.
		 */
		final BlockingQueue<Collection<?>> keys = new LinkedBlockingQueue<Collection<?>>();

		protected RuleTreeNode<IRule> getRules() {
			// The tree's only node holds this rule, so the inherited executor runs just this one.
			return new RuleTreeNode<IRule>(new IRule() {
				public void execute(IRuleContext context) {
					// The engine stores the triggering event under ORIGINAL_EVENT, as
					// RuleEngineTest checks, and its payload is expected to be a collection of
					// BSSKey.
					Collection<?> payload = (Collection<?>) ((Event) context.get("ORIGINAL_EVENT")).getPayLoad();
					for (Object key : payload) {
						// One foreign key rejects the whole payload; an empty payload passes the
						// loop and is recorded.
						if (!((BSSKey) key).getBasketId().startsWith(PREFIX)) {
							return;
						}
					}
					keys.add(payload);
				}
			});
		}

		public void onEvent(Event event) {
			// This delegates to the inherited RuleEngine.onEvent, the same method that
			// RuleEngineTest calls directly.
			super.onEvent(event);
		}

		public String getName() {
			return PREFIX;
		}

		public Object getContext() {
			return null;
		}
	}

	private final BasketRuleEngine engine = new BasketRuleEngine();
	private final SystemEventController controller = SystemEventManagerSource.getSystemEventController();

	@Before
	public void register() {
		// The engine registers before forwarding starts, so no forwarded event reaches the topic
		// before this listener is there.
		RuleEngineEventManager.getInstance().registerListener(EventType.BASKET.name(), engine);
		AldavioEventsListener.getInstance().registerForBasketEvents();
	}

	@After
	public void unregister() {
		AldavioEventsListener.getInstance().unregisterForBasketEvents();
		RuleEngineEventManager.getInstance().unregisterListener(EventType.BASKET.name(), engine);
	}

	private static Basket basket(String name, String... symbols) {
		// The prefix on every basket ID lets the rule tell this test's baskets apart.
		Basket basket = new Basket(PREFIX + "-" + name);
		for (String symbol : symbols) {
			basket.addSymbol(new BasketSymbolStatus(symbol, "1"));
		}
		return basket;
	}

	private Collection<?> nextKeys() throws InterruptedException {
		// Waits up to five seconds; null means nothing arrived. The copy into an ArrayList lets
		// assertEquals compare it with a List, whatever collection type the payload has.
		Collection<?> keys = engine.keys.poll(5, TimeUnit.SECONDS);
		return keys == null ? null : new ArrayList<Object>(keys);
	}

	@Test
	public void basketAddedReachesTheRuleEngineUntilUnregistered() throws Exception {
		Basket basket = basket("added", "IBM", "MSFT");
		controller.basketAdded(new BasketEvent(new Basket[] { basket }, null));
		// The payload holds one key per symbol, in the order the symbols were added.
		assertEquals(Arrays.asList(new BSSKey(basket.getID(), "IBM"), new BSSKey(basket.getID(), "MSFT")), nextKeys());

		AldavioEventsListener.getInstance().unregisterForBasketEvents();
		controller.basketAdded(new BasketEvent(new Basket[] { basket("unregistered", "IBM") }, null));
		// With forwarding off, nothing is expected within 300 ms.
		assertNull(engine.keys.poll(300, TimeUnit.MILLISECONDS));
	}

	@Test
	public void symbolsAddedPostTheirKeysAndBasketsWithoutSymbolsAreDropped() throws Exception {
		Basket basket = basket("symbols", "IBM", "MSFT");
		// Both pass through the same single-threaded queues, so an empty post would arrive first.
		controller.basketAdded(new BasketEvent(new Basket[] { basket("empty") }, null));
		// A symbol-added event carries statuses rather than baskets; getSymbol takes MSFT's status
		// from the basket.
		controller.basketSymbolAdded(new BasketEvent(null, new BasketSymbolStatus[] { basket.getSymbol("MSFT") }));
		// The first payload in the queue must be this one, which shows that the empty basket
		// produced no post.
		assertEquals(Arrays.asList(new BSSKey(basket.getID(), "MSFT")), nextKeys());
	}
}
