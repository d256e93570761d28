package com.aldavio.eventmanager.core;

/**
 * A queued event with its topic. One made without arguments carries nothing and only wakes the
 * delivery thread on shutdown.
 */
public class EventInfo {

	private final String topic;
	private final Event event;

	public EventInfo() {
		// A null topic and null event mark the shutdown wake-up; toString gives "null:null".
		this(null, null);
	}

	public EventInfo(String topic, Event event) {
		this.topic = topic;
		this.event = event;
	}

	public String getTopic() {
		return topic;
	}

	public Event getEvent() {
		return event;
	}

	@Override
	public String toString() {
		return topic + ":" + event;
	}
}
