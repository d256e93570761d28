/*
 * Stand-in for the host's store of inbound (client) tickets (com.brirador.utils.Inbox).
 */
package com.brirador.utils;

import com.brirador.base.Ticket;

public class Inbox extends TicketCollection {

	private static final Inbox INSTANCE = new Inbox();

	public static Inbox getInstance() {
		return INSTANCE;
	}

	public Ticket getInboundTicket(String ticketID) {
		return get(ticketID);
	}

	public boolean containsTicket(String ticketID) {
		return get(ticketID) != null;
	}
}
