package com.aldavio.eventmanager.core;

/**
 * Default implementation of {@link IEventHandler}. 
 */
public class DefaultEventHandler implements IEventHandler {

	/**
	 * Set once by the constructor and never replaced, so every call through this handler goes to
	 * the same manager.
	 */
	private IEventManager eventManager = null;
	private String name;
	
	/**
	 * 
	 * @param name Unique name for this handler.
	 * @param eventManager {IEventManager} Event Manager to be used for listening to the events.
	 */
	public DefaultEventHandler(String name, IEventManager eventManager) {
		this.name=name;
		this.eventManager = eventManager;
	}
	
	/* (non-Javadoc)
	 * @see com.aldavio.eventmanager.core.IEventHandler#getName()
	 */
	public String getName() {
		return this.name;
	}

	/* (non-Javadoc)
	 * @see com.aldavio.eventmanager.core.IEventHandler#getEventManager()
	 */
	public IEventManager getEventManager() {
		return eventManager;
	}

	/**
	 * Default implementation of this method does nothing.
	 * 
	 * (non-Javadoc)
	 * @see com.aldavio.eventmanager.core.IEventHandler#registerListeners()
	 */
	public void registerListeners() {
	}

	/**
	 * Default implementation of this method does nothing.
	 * 
	 * (non-Javadoc)
	 * @see com.aldavio.eventmanager.core.IEventHandler#unregisterListeners()
	 */
	public void unregisterListeners() {
	}

	/**
	 * Publishes the event on the given topic through the event manager.
	 */
	public void notifyEvent(String senderTopic, Event event) {
		// Only enqueues on the manager and returns at once; listeners run later on the manager's
		// own thread, not on the caller's.
		getEventManager().notifyEvent(senderTopic, event);
	}

}
