/*
 * Stand-in for the host's client-side message processor (com.brirador.basketserver.ClientSideProcessor):
 * objects sent through it reach every listener added.
 */
package com.brirador.basketserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.brirador.utils.ObjectListener;

public class ClientSideProcessor {

	private static final ClientSideProcessor INSTANCE = new ClientSideProcessor();

	private final List<ObjectListener> listeners = new CopyOnWriteArrayList<ObjectListener>();

	public static ClientSideProcessor getInstance() {
		return INSTANCE;
	}

	public void addObjectListener(ObjectListener listener) {
		listeners.add(listener);
	}

	public void send(Object object) {
		for (ObjectListener listener : listeners) {
			listener.handleObject(object);
		}
	}
}
