package com.aldavio.eventmanager.core;

import java.io.Serializable;

/**
 * An event passed through an {@link IEventManager}: who sent it, who it is for, the old and new
 * values, the payload, and the originator of the chain it belongs to.
 */
public class Event implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String sender;
	private final String receiver;
	private final Object oldValue;
	private final Object newValue;
	private final Object payLoad;
	private final String rootOriginator;

	/**
	 * The fields are final and set only here. The values and payload are held by reference, not
	 * copied.
	 */
	public Event(String sender, String receiver, Object oldValue, Object newValue, Object payLoad,
			String rootOriginator) {
		this.sender = sender;
		this.receiver = receiver;
		this.oldValue = oldValue;
		this.newValue = newValue;
		this.payLoad = payLoad;
		this.rootOriginator = rootOriginator;
	}

	public Object getPayLoad() {
		return payLoad;
	}

	@Override
	public String toString() {
		// Every field is concatenated, so a null field shows as "null".
		return "Event[sender=" + sender + ", receiver=" + receiver + ", oldValue=" + oldValue + ", newValue="
				+ newValue + ", payLoad=" + payLoad + ", rootOriginator=" + rootOriginator + "]";
	}
}
