/*
 * Stand-in for the host's ticket store (com.brirador.utils.TicketCollection): holds tickets by ID
 * and tells its listeners of tickets added and removed and of messages bound to its tickets.
 */
package com.brirador.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.brirador.base.Ticket;
import com.brirador.message.Message;

public class TicketCollection {

	private final Map<String, Ticket> tickets = new ConcurrentHashMap<String, Ticket>();
	private final List<TicketCollectionListener> listeners = new CopyOnWriteArrayList<TicketCollectionListener>();

	public Ticket get(String ticketID) {
		return ticketID == null ? null : tickets.get(ticketID);
	}

	public Collection<Ticket> getTickets() {
		return Collections.unmodifiableCollection(tickets.values());
	}

	public void addListener(TicketCollectionListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(TicketCollectionListener listener) {
		listeners.remove(listener);
	}

	public void add(Ticket ticket) {
		tickets.put(ticket.getID(), ticket);
		TicketCollectionEvent event = new TicketCollectionEvent(ticket, null, null);
		for (TicketCollectionListener listener : listeners) {
			listener.ticketAdded(event);
		}
	}

	public void addAll(List<Ticket> added) {
		for (Ticket ticket : added) {
			tickets.put(ticket.getID(), ticket);
		}
		TicketCollectionEvent event = new TicketCollectionEvent(null, Collections.unmodifiableList(new ArrayList<Ticket>(added)), null);
		for (TicketCollectionListener listener : listeners) {
			listener.ticketListAdded(event);
		}
	}

	public Ticket remove(String ticketID) {
		Ticket ticket = tickets.remove(ticketID);
		if (ticket != null) {
			TicketCollectionEvent event = new TicketCollectionEvent(ticket, null, null);
			for (TicketCollectionListener listener : listeners) {
				listener.ticketRemoved(event);
			}
		}
		return ticket;
	}

	/** Called by a ticket of this store when a message is bound to it. */
	public void fireMessageBound(Ticket ticket, Message message) {
		TicketCollectionEvent event = new TicketCollectionEvent(ticket, null, message);
		for (TicketCollectionListener listener : listeners) {
			listener.messagedBound(event);
		}
	}
}
