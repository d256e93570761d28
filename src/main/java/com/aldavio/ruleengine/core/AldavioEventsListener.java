/*
 * Turns basket events from the system event controller into rule engine notifications. One shared
 * instance registers itself with the controller. Each basket callback hands its work to one
 * background thread, so the caller returns at once and the jobs run one at a time in submission
 * order. Each job gathers status keys from the event and publishes them under the BASKET topic
 * through the rule engine's event manager. Nothing is published when no keys are found.
 */
package com.aldavio.ruleengine.core;

import com.brirador.base.BSSKey;
import com.brirador.base.Basket;
import com.brirador.base.BasketEvent;
import com.aldavio.eventmanager.core.Event;
import com.aldavio.events.SystemEventListener;
import com.aldavio.events.SystemEventManagerSource;
import com.aldavio.utils.core.BasketBSSUtils;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.collections.CollectionUtils;

public class AldavioEventsListener extends SystemEventListener {

	/**
	 * Created eagerly when the class loads; the private constructor keeps this the only instance.
	 */
	private static AldavioEventsListener INSTANCE = new AldavioEventsListener();

	/**
	 * One worker thread is shared by both basket handlers, so their jobs never overlap and stay in
	 * order.
	 */
	private ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

	private AldavioEventsListener() {
	}

	public static AldavioEventsListener getInstance() {
		return INSTANCE;
	}

	private void notifyBasketEventToRuleEngine(String eventSource, final Collection<BSSKey> bssCollection) {
		notifyRuleEngine(EventType.BASKET.name(), eventSource, bssCollection);
	}

	/**
	 * A null or empty collection publishes nothing; otherwise the event carries the source label
	 * and the keys, with its other fields left null.
	 */
	private void notifyRuleEngine(String topic, String eventSource, final Collection<BSSKey> bssCollection) {
		if (CollectionUtils.isNotEmpty(bssCollection)) {
			RuleEngineEventManager.getInstance().notifyEvent(topic,
					new Event(eventSource, null, null, null, bssCollection, null));
		}
	}

	@Override
	public void handleBasketAdded(final BasketEvent basketEvent) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				// Build a collection of BSSKeys
				Collection<BSSKey> bssCollection = new LinkedHashSet<BSSKey>();
				Basket[] baskets = basketEvent.getBaskets();

				// The LinkedHashSet drops keys repeated across baskets and keeps first-seen order;
				// e.g. two baskets sharing one key yield that key once.
				for (Basket basket : baskets) {
					Collection<BSSKey> bssKeyList = BasketBSSUtils.createBSSKeyCollection(basket.getStatusSymbols());
					bssCollection.addAll(bssKeyList);
				}

				AldavioEventsListener.this.notifyBasketEventToRuleEngine(
						"AldavioEventsListener.handleBasketAdded", bssCollection);
			}
		});
	}

	@Override
	public void handleBasketSymbolAdded(final BasketEvent basketEvent) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				// Build a collection of BSSKeys
				AldavioEventsListener.this.notifyBasketEventToRuleEngine(
						"AldavioEventsListener.handleBasketSymbolAdded",
						BasketBSSUtils.createBSSKeyCollection(basketEvent.getSymbols()));
			}
		});
	}

	public void registerForBasketEvents() {
		SystemEventManagerSource.getSystemEventController().addBasketListener(this);
	}

	public void registerForInboundMessageEvents() {
		SystemEventManagerSource.getSystemEventController().addInboundMessageListener(this);
	}

	public void registerForOutboundMessageEvents() {
		SystemEventManagerSource.getSystemEventController().addOutboundMessageListener(this);
	}

	public void unregisterForBasketEvents() {
		SystemEventManagerSource.getSystemEventController().removeBasketListener(this);
	}

	public void unregisterForInboundMessageEvents() {
		SystemEventManagerSource.getSystemEventController().removeInboundMessageListener(this);
	}

	public void unregisterForOutboundMessageEvents() {
		SystemEventManagerSource.getSystemEventController().removeOutboundMessageListener(this);
	}
}
