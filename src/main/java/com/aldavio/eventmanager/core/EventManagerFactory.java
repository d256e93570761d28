package com.aldavio.eventmanager.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton Factory class to get the EventManager.
 */
public class EventManagerFactory {

	private static final EventManagerFactory INSTANCE = new EventManagerFactory();
	
	/**
	 * Keyed by manager name; at most one manager exists per name at any time.
	 */
	private Map<String,IEventManager> eventManagersMap =  Collections.synchronizedMap(new HashMap<String,IEventManager>());
	/**
	 * private as this is a singleton.
	 */
	private EventManagerFactory() {
		
	}
	
	/**
	 * 
	 * @return the ONLY INSTANCE of this singleton class.
	 */
	public static EventManagerFactory getInstance(){
		return INSTANCE;
	}

	/**
	 * Returns the (previously created / or creates a new one) {@link IEventManager} 
	 * for this name.
	 * @param name
	 * @return eventManager associated with this name.
	 */
	public IEventManager getEventManager(String name) {
		IEventManager eventManager = null;
		// Lookup and creation share one lock, so two callers with the same name always get the
		// same instance.
		synchronized (eventManagersMap) {
			eventManager = eventManagersMap.get(name);
			if (eventManager == null) {
				// A blank name makes this constructor throw, and nothing is stored in that case.
				eventManager = new DefaultEventManager(name);
				eventManagersMap.put(name, eventManager);
			}
		}
		return eventManager;
	}

	/**
	 * Removes the previously assigned EventManager for this name.
	 * @param name
	 * @return
	 */
	public IEventManager removeEventManager(String name) {
		IEventManager eventManager = null;
		synchronized (eventManagersMap) {
			// The entry is taken out before shutdown, so a later get with this name builds a fresh
			// manager.
			eventManager = eventManagersMap.remove(name);
			if(eventManager!=null){
				//also cleanup the Manager on removal
				eventManager.shutdown();
			}
		}		
		// The returned manager is already shut down; null if none was registered under this name.
		return eventManager;
	}
	
}
