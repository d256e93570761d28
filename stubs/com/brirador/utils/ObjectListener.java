/*
 * Stand-in for the host's listener of objects pushed to the client (com.brirador.utils.ObjectListener).
 */
package com.brirador.utils;

public interface ObjectListener {

	void handleObject(Object object);
}
