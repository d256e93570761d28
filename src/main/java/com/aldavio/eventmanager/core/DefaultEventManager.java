package com.aldavio.eventmanager.core;

import com.brirador.utils.Log;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.lang.StringUtils;

/**
 * Default implementation of {@link IEventManager} interface.
 * <br/> All the events and notifications are processed in a separate thread asynchronously
 * one after the other (without any parallelism).
 */
public class DefaultEventManager implements IEventManager {
	private static final String CLASS_NAME = DefaultEventManager.class.getName();
	
	/**
	 * Every read or change of this map and its sets happens inside a synchronized block on the
	 * map, because the sets themselves are plain LinkedHashSets.
	 */
	protected Map<String,Set<IEventListener>> topicToEventListenersMap = 
			Collections.synchronizedMap(new HashMap<String,Set<IEventListener>>());
	
	protected volatile LinkedBlockingQueue<EventInfo> eventsQueue = new LinkedBlockingQueue<EventInfo>();
	/**
	 * A single thread, so events are delivered one at a time in the order they were queued.
	 */
	protected ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
	protected volatile boolean running = true;
	protected String name = null;

	protected DefaultEventManager(String name) {
		if(StringUtils.isBlank(name)){
			throw new IllegalArgumentException("name parameter can't be blank");
			
		}
		this.name=name;
		// The loop starts inside the constructor, so the manager begins consuming events as soon
		// as it is built.
		getExecutor().execute(new Runnable() {			
			public void run() {
				while(running){
					EventInfo eventInfo = null;
					try {
						// Errors from a delivery are logged and the loop carries on, so one bad
						// event does not stop the thread.
						eventInfo = eventsQueue.take();//blocks till the new event is added.
						notifyListeners(eventInfo);
					} catch (Throwable t) {						
						Log.error(CLASS_NAME, "run", "Exception occurred while notifying the event from topic "+eventInfo.getTopic()+", "+eventInfo.getEvent(), t);
					}
				}//end of while loop
				
				//clear the contents.
				eventsQueue.clear();
			}//run method
		});
		
	}
	
	/**
	 * Returns the ExecutorService to process the events & notifications asynchronously.
	 * @return
	 */
	protected ExecutorService getExecutor() {
		return EXECUTOR;
	}

	protected void notifyListeners(EventInfo eventInfo) {
		//TODO will we ever going to have performance issues because of locking on the map??? super lock is costly thing !!!.
		synchronized (topicToEventListenersMap) {
			Set<IEventListener> listeners = topicToEventListenersMap.get(eventInfo.getTopic());
			if(listeners == null ){
				if (Log.isLogDebug()) {
					Log.debug(CLASS_NAME, "notifyListeners", "no listeners registerd for the topic:"+eventInfo.getTopic()+" and hence ignoring the event:"+eventInfo.getEvent());	
				}
			}else{
				// Listeners run in the order they were first registered; registering the same
				// listener twice on a topic adds it only once.
				// A copy is walked, so a listener may register or unregister listeners on the
				// topic from inside onEvent.
				for (IEventListener listener : new LinkedHashSet<IEventListener>(listeners)) {
					try {
						// Each listener is guarded on its own, so one that throws does not keep
						// the rest from getting the event.
						listener.onEvent(eventInfo.getEvent());
					} catch (Throwable t) {
						Log.error(CLASS_NAME, "notifyListeners", "Exception occurred while processing the event "+eventInfo+" from "+eventInfo.getTopic()+" by listener "+listener.getName(), t);
					}
				}//end for for each listener
			}					
		}//end synchronized.
	}

	/* (non-Javadoc)
	 * @see com.aldavio.eventmanager.core.IEventManager#registerListener(java.util.Collection, com.aldavio.eventmanager.core.IEventListener)
	 */
	public void registerListener(Collection<String> topics, IEventListener listener) {
		// A null collection or listener is ignored rather than rejected.
		if(topics != null && listener != null){
			for (String topic : topics) {
				registerListener(topic, listener);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.aldavio.eventmanager.core.IEventManager#registerListener(java.lang.String, com.aldavio.eventmanager.core.IEventListener)
	 */
	public void registerListener(String topic, IEventListener listener) {
		// A blank topic or null listener is silently ignored.
		if(StringUtils.isNotBlank(topic) && listener != null){
			synchronized (topicToEventListenersMap) {
				Set<IEventListener> listeners = topicToEventListenersMap.get(topic);
				if(listeners == null){
					listeners = new LinkedHashSet<IEventListener>();
					topicToEventListenersMap.put(topic, listeners);
				}
				listeners.add(listener);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.aldavio.eventmanager.core.IEventManager#unregisterListener(java.util.Collection, com.aldavio.eventmanager.core.IEventListener)
	 */
	public void unregisterListener(Collection<String> topics, IEventListener listener) {
		if(topics!=null && listener != null){
			for (String topic : topics) {
				unregisterListener(topic, listener);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.aldavio.eventmanager.core.IEventManager#unregisterListener(java.lang.String, com.aldavio.eventmanager.core.IEventListener)
	 */
	public void unregisterListener(String topic, IEventListener listener) {
		if(StringUtils.isNotBlank(topic) && listener != null){
			synchronized (topicToEventListenersMap) {
				Set<IEventListener> listeners = topicToEventListenersMap.get(topic);
				if(listeners != null){
					listeners.remove(listener);
					// Removing the last listener drops the topic entry, so the map never keeps
					// empty sets.
					if(listeners.size() == 0){
						topicToEventListenersMap.remove(topic);
					}
				}
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.aldavio.eventmanager.core.IEventManager#notifyEvent(java.lang.String, com.aldavio.eventmanager.core.Event)
	 */
	public void notifyEvent(String topic, Event event) {
		// Bad input is logged and dropped instead of thrown, so a sender never fails because of
		// it.
		if(StringUtils.isBlank(topic)||event==null){
			Log.notice(CLASS_NAME, "notifyEvent", "Illegal Arguments specified for topic and event. neither of them can be null."+
					"Given topic:"+topic+", event:"+event);
			return;
		}
		if (Log.isLogDebug()) {
			Log.debug(CLASS_NAME, "notifyEvent", "Received event "+event+" on topic - "+topic);	
		}
		
		//try queueing without blocking the original thread.
		eventsQueue.add(new EventInfo(topic, event));
	}

	/* (non-Javadoc)
	 * @see com.aldavio.eventmanager.core.IEventManager#getName()
	 */
	public String getName() {
		return this.name;
	}

	/* (non-Javadoc)
	 * @see com.aldavio.eventmanager.core.IEventManager#shutdown()
	 */
	public void shutdown() {
		// The flag is cleared before the wake-up entry is queued, so the loop sees it once take
		// returns and then exits.
		running=false;
		
		//clear all the events because we don't process them.
		eventsQueue.clear();
		// interrupt with empty data
		eventsQueue.offer(new EventInfo());
		//finally shutdown the executor.
		getExecutor().shutdown();
	}
	
	
}
