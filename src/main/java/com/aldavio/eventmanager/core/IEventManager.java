package com.aldavio.eventmanager.core;

import java.util.Collection;

/**
 * This interface defines the methods to be implemented by Event Manager
 * to register topics & listeners. 
 * 
 * This EventManager can assign any listener to any number of topics and
 * will notify the listener when any event happens on that topic.
 */
public interface IEventManager {

	/**
	 * Registers this listener to the specified topics. 
	 * Any events on those topics will be notified to the listener.
	 * @param topics Collection of topics that this listener is expected to know. It can be null.
	 * @param listener A non-null listener.
	 */
	void registerListener(Collection<String> topics, IEventListener listener);
	
	/**
	 * Registers this listener to the specified topic. 
	 * Any events on this topic will be notified to the listener.
	 * @param topic is the only key to which the listener is registered.
	 * @param listener A non-null listener.
	 */
	void registerListener(String topic, IEventListener listener);
	
	/**
	 * Removes the mapping between the topics and this listener.
	 * If the mapping itself is just for this listener, then the mapping will be removed.
	 * 
	 * @param topics
	 * @param listener
	 */
	void unregisterListener(Collection<String> topics, IEventListener listener);
	
	/**
	 * Removes the mapping between the topic and this listener.
	 * If the mapping itself is just for this listener, then the mapping will be removed.
	 * 
	 * @param topic Topic to be unregistered.
	 * @param listener A non-null listener.
	 */
	void unregisterListener(String topic, IEventListener listener);
	
	
	/**
	 * Sender notifies the event on a topic that it's interested in.
	 *
	 * @param topic Topic.
	 * @param event Event information.
	 */
	void notifyEvent(String topic, Event event);
	
	/**
	 * 
	 * @return name of this manager.
	 */
	String getName();
	
	/**
	 * Shutdown the manager and free up all its resources.
	 */
	void shutdown();
	
}
