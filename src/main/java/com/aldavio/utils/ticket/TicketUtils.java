package com.aldavio.utils.ticket;

import com.brirador.base.Ticket;
import com.brirador.message.OrderMessage;
import com.brirador.utils.TicketCollectionEvent;
import com.aldavio.utils.order.OrderUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 
 * Static utility methods for getting info related to the order sending time of
 * sets of tickets.
 * 
 */
public class TicketUtils {

    private TicketUtils() {
	// do nothing
    }

    /**
     * Checks whether or not the passed tickets all have the same order sending time
     * 
     * @param tickets a collection of tickets
     * 
     * @return boolean true if the tickets have the same order sending time, false otherwise
     *         (including when the collection is empty or null)
     */
    public static boolean equalsSendingTime(Collection<Ticket> tickets) {
	// Null and empty both give false.
	if (tickets != null && !tickets.isEmpty()) {
	    Set<String> sendingTimes = new HashSet<String>();
	    for (Ticket ticket : tickets) {
		OrderMessage orderMessage = OrderUtils.getLatestOrderMessage(ticket);
		// Tickets without an order message are ignored; if all are ignored the set stays empty and
		// the result is false.
		if (orderMessage != null) {
		    sendingTimes.add(orderMessage.getSendingTime());

		    // Stops as soon as a second distinct sending time appears.
		    if (sendingTimes.size() > 1) {
			return false;
		    }
		}
	    }
	    return sendingTimes.size() == 1;
	}
	return false;
    }
    
    /**
     * Return the set of tickets included in a TicketCollectionEvent.
     * @param ticketCollectionEvent
     * @return a collection of tickets
     */
    public static Collection<Ticket> getTickets(TicketCollectionEvent ticketCollectionEvent) {
	Collection<Ticket> result = new ArrayList<Ticket>();
	Ticket ticket      = ticketCollectionEvent.getTicket();
	List<Ticket> tickets = ticketCollectionEvent.getTicketList();
	if (tickets != null) {
	    for (Ticket ticket2 : tickets) {
		result.add(ticket2);
	    }
	}
	// The single ticket is added last and only if it is not already in the list, so it is not
	// duplicated.
	if ((ticket != null) && ((tickets == null) || (!tickets.contains(ticket)))) {
	    result.add(ticket);
	}
	return result;
    }
}
