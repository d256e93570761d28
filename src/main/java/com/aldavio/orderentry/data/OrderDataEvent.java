/*
 * Wraps an order data update in an event, passing every constructor argument straight to the base
 * event.
 */
package com.aldavio.orderentry.data;

import com.aldavio.eventmanager.core.Event;

public class OrderDataEvent extends Event {

	private static final long serialVersionUID = 2793670313665124923L;

	public OrderDataEvent(String sender, String receiver, Object oldValue,
			Object newValue, OrderDataUpdate payLoad, String rootOriginator) {
		super(sender, receiver, oldValue, newValue, payLoad, rootOriginator);
	}
	
	public OrderDataUpdate getUpdateInfo(){
		// Casts the payload handed to the constructor, which is typed as an OrderDataUpdate there.
		return (OrderDataUpdate)getPayLoad();
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
