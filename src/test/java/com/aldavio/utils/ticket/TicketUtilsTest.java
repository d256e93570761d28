/*
 * Tests two TicketUtils helpers: whether a collection of tickets shares one sending time, and
 * which tickets a TicketCollectionEvent carries.
 */
package com.aldavio.utils.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import com.brirador.base.Ticket;
import com.brirador.utils.TicketCollectionEvent;

public class TicketUtilsTest {

	@Test
	public void tellsWhetherTicketsWereSentAtOneTime() {
		Ticket a = TicketComparatorsTest.ticket("31", "20240101-10:00:00");
		Ticket b = TicketComparatorsTest.ticket("32", "20240101-10:00:00");
		Ticket c = TicketComparatorsTest.ticket("33", "20240101-10:00:01");
		assertTrue(TicketUtils.equalsSendingTime(Arrays.asList(a, b)));
		assertFalse(TicketUtils.equalsSendingTime(Arrays.asList(a, b, c)));
		// An empty or null collection counts as not sharing a time.
		assertFalse(TicketUtils.equalsSendingTime(Collections.<Ticket>emptyList()));
		assertFalse(TicketUtils.equalsSendingTime(null));
	}

	@Test
	public void givesEveryTicketOfAnEventOnce() {
		Ticket a = TicketComparatorsTest.ticket("34", "20240101-10:00:00");
		Ticket b = TicketComparatorsTest.ticket("35", "20240101-10:00:00");
		// The event's single ticket and its list are merged without duplicates. When b is in both,
		// it appears once. When b is only the single ticket, it comes after the list. A null list
		// gives just the single ticket.
		assertEquals(Arrays.asList(a, b),
				new ArrayList<Ticket>(TicketUtils.getTickets(new TicketCollectionEvent(b, Arrays.asList(a, b), null))));
		assertEquals(Arrays.asList(a, b),
				new ArrayList<Ticket>(TicketUtils.getTickets(new TicketCollectionEvent(b, Arrays.asList(a), null))));
		assertEquals(Arrays.asList(a),
				new ArrayList<Ticket>(TicketUtils.getTickets(new TicketCollectionEvent(a, null, null))));
	}
}
