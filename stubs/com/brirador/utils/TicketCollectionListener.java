/*
 * Stand-in for the host's ticket store listener (com.brirador.utils.TicketCollectionListener).
 */
package com.brirador.utils;

public interface TicketCollectionListener {

	void ticketAdded(TicketCollectionEvent event);

	void ticketListAdded(TicketCollectionEvent event);

	/** A message (execution, replace or cancel request) was bound to a ticket of the store. */
	void messagedBound(TicketCollectionEvent event);

	void ticketRemoved(TicketCollectionEvent event);

	void ticketListRemoved(TicketCollectionEvent event);
}
