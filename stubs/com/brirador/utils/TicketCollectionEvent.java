/*
 * Stand-in for the host's ticket store event (com.brirador.utils.TicketCollectionEvent): the
 * ticket or tickets concerned and, for a bound message, that message.
 */
package com.brirador.utils;

import java.util.List;

import com.brirador.base.Ticket;
import com.brirador.message.Message;

public class TicketCollectionEvent {

	private final Ticket ticket;
	private final List<Ticket> ticketList;
	private final Message message;

	public TicketCollectionEvent(Ticket ticket, List<Ticket> ticketList, Message message) {
		this.ticket = ticket;
		this.ticketList = ticketList;
		this.message = message;
	}

	public Ticket getTicket() {
		return ticket;
	}

	public List<Ticket> getTicketList() {
		return ticketList;
	}

	public Message getMessage() {
		return message;
	}
}
