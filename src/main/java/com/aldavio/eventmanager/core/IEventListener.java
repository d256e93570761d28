package com.aldavio.eventmanager.core;

import java.util.EventListener;

/**
 * Listener interface for notifying the events published on EventManager.
 */
public interface IEventListener extends EventListener {

	/**
	 * the clients should process the event and report back as soon as possible.
	 * 
	 * @param event the method implementor can update the source and respond back.
	 */
	void onEvent(Event event);
	
	/**
	 * 
	 * @return the Name/identifier for this listener.
	 */
	String getName();

	/**
	 * Returns the context associated with this listener on the source.
	 * 
	 * CAN BE NULL.
	 * 
	 * @return
	 */
	Object getContext();
}
