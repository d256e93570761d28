package com.aldavio.utils.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import com.brirador.base.Ticket;
import com.brirador.message.Execution;
import com.brirador.message.ZOrder;
import com.brirador.sahara.communicator.ZConnection;

public class MessageFilterTest {

	static Ticket filledTicket(String clOrdID) throws Exception {
		ZOrder order = new ZOrder();
		order.SenderCompID = "MESSAGEFILTERTEST";
		order.setClOrdID(clOrdID);
		order.setSymbol("MFT");
		order.Side = "1";
		order.OrdType = "1";
		order.setOrderQty(100);
		Ticket ticket = new Ticket(order);
		ticket.execute(ticket.createAcknowledgement(), true);
		ticket.execute(ticket.createFill(10, 40, "S1", null), true);
		return ticket;
	}

	/**
	 * Copies an execution under a derived ExecID with the given FIX ExecTransType, where "1" is
	 * cancel and "2" is correct.
	 */
	private static Execution report(Execution of, String execTransType) {
		Execution report = of.copy();
		report.ExecID = of.ExecID + "-" + execTransType;
		report.ExecTransType = execTransType;
		return report;
	}

	@Test
	public void returnsFillsAndTheirCancelsAndCorrects() throws Exception {
		Ticket ticket = filledTicket("F1");
		// Index 0 is the acknowledgement, so index 1 is the first fill. The acknowledgement and
		// the final order cancel are expected to be left out of the result.
		Execution partial = ticket.getAllExecutions().get(1);
		Execution fill = ticket.createFill(10, 60, "S1", null);
		ticket.execute(fill, true);
		Execution cancel = report(partial, "1");
		Execution correct = report(partial, "2");
		ticket.execute(cancel, true);
		ticket.execute(correct, true);
		ticket.execute(ticket.createCancel(), true);

		assertEquals(Arrays.asList(partial, fill, cancel, correct),
				new ArrayList<Execution>(MessageFilter.getValidFillExecutions(ticket)));
	}

	@Test
	public void hydratesUncachedTicketAndGivesNullWhenFillsAreMissing() throws Exception {
		Ticket complete = filledTicket("H1");
		Ticket incomplete = filledTicket("H2");
		// This fill passes false where every other execute passes true, and only this ticket is
		// expected to give null once messages are uncached.
		incomplete.execute(incomplete.createFill(10, 10, "S1", null), false);
		int mode = ZConnection.getInstance().getFixMsgCache();
		// The shared connection's cache mode is set to 2 for the two lookups and restored in
		// finally, so other tests keep their mode.
		ZConnection.getInstance().setFixMsgCache(2);
		try {
			assertEquals(1, MessageFilter.getValidFillExecutions(complete).size());
			assertNull(MessageFilter.getValidFillExecutions(incomplete));
		} finally {
			ZConnection.getInstance().setFixMsgCache(mode);
		}
	}
}
