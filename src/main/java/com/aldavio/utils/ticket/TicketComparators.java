package com.aldavio.utils.ticket;

import com.brirador.base.Ticket;
import com.brirador.message.OrderMessage;
import com.brirador.utils.Log;
import com.brirador.utils.format.Dates;
import com.aldavio.utils.order.OrderUtils;

import java.util.Comparator;

/**
 * Various useful comparators for ticket.
 * 
 */
public class TicketComparators {

    private TicketComparators() {
	// do nothing
    }

    /**
     * Comparator for comparing tickets on the OrderMessageSendingTime stamp of the latest order message.
     */
    public static final Comparator<Ticket> ORDER_MSG_SENDING_TIME_COMPARATOR = createOrderMessageSendingTimeComparator();

    private static Comparator<Ticket> createOrderMessageSendingTimeComparator() {
	// The shared comparator uses the latest replaced order message, not the original order.
	return createOrderMessageSendingTimeComparator(ComparisonCritera.REPLACED_CONFIRM);
    }

    /**
     * Returns comparator for comparing tickets on the OrderMessageSendingTime stamp for the comparison criteria chosen.
     * The comparator compares by comparing the sending timestamp of the order messages, ties are broken by ClOrdID.
     * 
     * @param criteria - comparison critera
     * @return comparator to compare two tickets hierarchically - order message send time, then if needed ClOrdID
     */
    public static Comparator<Ticket> createOrderMessageSendingTimeComparator(ComparisonCritera criteria) {
	return new Comparator<Ticket>() {

	    public int compare(Ticket ticket1, Ticket ticket2) {

		// Assumes both message lookups return non-null with a parseable sending time; otherwise
		// compare throws.
		OrderMessage ticket1OM = getLatestOrderMessage(ticket1, criteria);
		OrderMessage ticket2OM = getLatestOrderMessage(ticket2, criteria);
		
		// first, chronological order

		int result = Dates.parseFixUtcTimestamp(ticket1OM.getSendingTime()).compareTo(
		                Dates.parseFixUtcTimestamp(ticket2OM.getSendingTime()));
		if (result == 0) {

		    // if equal, by no.clOrdId

		    String ticket1OMClOrdId = ticket1OM.getClOrdID();
		    String ticket2OMClOrdId = ticket2OM.getClOrdID();

		    // Null ClOrdIDs sort first; two null ClOrdIDs compare as equal.
		    if (ticket1OMClOrdId == null) {
			return ticket2OMClOrdId == null ? 0 : -1;
		    }
		    if (ticket2OMClOrdId == null) {
			return 1;
		    }

		    try {
			// Numeric comparison so "9" sorts before "10", which a string comparison would
			// reverse.
			return Long.valueOf(ticket1OMClOrdId).compareTo(Long.valueOf(ticket2OMClOrdId));
		    } catch (NumberFormatException nfe) {
			Log.notice("TicketComparators", "compare", "Unable parse either of these ClientOrderIDs: " + ticket1OMClOrdId
			                + ", " + ticket2OMClOrdId + " [ Ticket IDs : " + ticket1.getID() + ", " + ticket2.getID() + "]"); // $NON-NLS-1$
			// Falls back to case-insensitive text order when either id is not a number.
			return (ticket1OMClOrdId.compareToIgnoreCase(ticket2OMClOrdId));
		    }
		}
		return result;
	    }
	};
    }

    private static OrderMessage getLatestOrderMessage(Ticket ticket, ComparisonCritera criteria) {
	OrderMessage orderMessage = ticket.getOrder();
	if (criteria == ComparisonCritera.ORIGINAL_ORDER) {
	    return orderMessage;
	}
	// Any criterion other than ORIGINAL_ORDER uses the latest order message.
	orderMessage = OrderUtils.getLatestOrderMessage(ticket);
	return orderMessage;
    }

    /**
     * Describes which order message belonging to a ticket should be used to make any comparison of the ticket
     * 
     *
     */
    public enum ComparisonCritera {
	/**
	 * To indicate the original order should be used
	 */
	ORIGINAL_ORDER,
	/**
	 * To indicate the latest replaced confirmed order should be used
	 */
	REPLACED_CONFIRM;
    }
}
