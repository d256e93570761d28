package com.aldavio.eventmanager.core;

/**
 * Handlers bundle a name with a manager and register or unregister their own listeners as a group.
 */
public interface IEventHandler{

	/**
	 * Returns the Unique name for this event handler. 
	 * It will be used to query and retrieve from Factory at a later point of time.
	 * 
	 * @return
	 */
	public abstract String getName();


	/**
	 * Returns the EventManager being used for event notifications / listening.
	 * 
	 * @return
	 */
	IEventManager getEventManager();
	/**
	 * 
	 * Clients can call this method to unregister its listeners.
	 */
	void unregisterListeners();
	
	/**
	 * 
	 * Clients can call this method to register its listeners.
	 */
	void registerListeners();
}
