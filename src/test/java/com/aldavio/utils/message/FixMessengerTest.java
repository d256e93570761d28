package com.aldavio.utils.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.Vector;

import org.junit.Test;

import com.brirador.base.Ticket;
import com.brirador.message.Execution;
import com.brirador.message.Message;

public class FixMessengerTest {

	@Test
	public void resendsCopiesMarkedAsPossibleResends() throws Exception {
		Ticket ticket = MessageFilterTest.filledTicket("R1");
		Set<Execution> fills = MessageFilter.getValidFillExecutions(ticket);
		Execution fill = fills.iterator().next();
		// The ticket is cancelled first. The later status "4" (FIX canceled), zero leaves and a
		// single fill-info entry show the resent copy neither reopens the ticket nor counts as a
		// second fill.
		ticket.execute(ticket.createCancel(), true);

		FixMessenger.ResultData result = FixMessenger.resend(ticket, fills);

		assertEquals(Arrays.asList(fill.ExecID), result.getSentExecIDs());
		assertNull(result.getMessge());
		assertEquals(ticket.getID(), result.getTicketID());
		Vector<Message> children = ticket.getChildren();
		Execution resent = (Execution) children.lastElement();
		// The resent execution is a new object with the same ExecID, and the original fill is left
		// without PossResend.
		assertNotSame(fill, resent);
		assertEquals(fill.ExecID, resent.ExecID);
		assertEquals("Y", resent.getPossResend());
		assertNull(fill.getPossResend());
		assertEquals("4", ticket.getStatus());
		assertEquals(0, ticket.getLeavesQuantity(), 0);
		assertEquals(1, ticket.getFillInfo().length);
	}

	@Test
	public void reportsWhenThereIsNothingToResend() throws Exception {
		Ticket ticket = MessageFilterTest.filledTicket("R2");
		// A null set gives the retrieval message. An empty set and a set holding only null both
		// give the nothing-to-resend message.
		FixMessenger.ResultData unknown = FixMessenger.resend(ticket, null);
		assertEquals("Failed to retrive executions info, please try after some time", unknown.getMessge());
		FixMessenger.ResultData none = FixMessenger.resend(ticket, Collections.<Execution>emptySet());
		assertEquals("No execution messages found to resend", none.getMessge());
		assertNull(none.getSentExecIDs());
		FixMessenger.ResultData onlyNull = FixMessenger.resend(ticket, Collections.<Execution>singleton(null));
		assertEquals("No execution messages found to resend", onlyNull.getMessge());
	}
}
