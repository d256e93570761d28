/*
 * Checks OrderUtils on tickets built in memory. It covers a new order made from a ticket's latest
 * state, the latest order message of one or several tickets, merged latest user-defined fields,
 * and FIX messages built from orders or tag maps. ticket builds a limit buy of 100 with a sending
 * time. replace binds a replace at price 11 and quantity 80, acknowledges it, and may confirm it;
 * only a confirmed replace is expected to count as latest.
 */
package com.aldavio.utils.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.aldavio.message.FixMessage;
import com.aldavio.message.IFixMessage;
import com.brirador.base.Ticket;
import com.brirador.message.Execution;
import com.brirador.message.OrderReplace;
import com.brirador.message.ZOrder;
import com.brirador.sahara.communicator.ZConnection;

public class OrderUtilsTest {

	static Ticket ticket(String clOrdID, String sendingTime) {
		ZOrder order = new ZOrder();
		order.SenderCompID = "ORDERUTILSTEST";
		order.TargetCompID = "BROKER1";
		order.setClOrdID(clOrdID);
		order.setSymbol("OUT");
		order.Side = "1";
		order.OrdType = "2";
		order.Price = 10;
		order.setOrderQty(100);
		order.Account = "ACC1";
		// The sending time is what picks the latest order among several tickets.
		order.SendingTime = sendingTime;
		return new Ticket(order);
	}

	/** Binds a replace request of the ticket's order; confirmed, the broker's confirmation is applied too. */
	static OrderReplace replace(Ticket ticket, String clOrdID, String sendingTime, boolean confirmed) throws Exception {
		OrderReplace replace = new OrderReplace();
		replace.setClOrdID(clOrdID);
		replace.OrigClOrdID = ticket.getClOrdID();
		replace.OrdType = "2";
		replace.Price = 11;
		replace.setOrderQty(80);
		replace.SendingTime = sendingTime;
		ticket.bind(replace);
		ticket.execute(ticket.createAcknowledgement(replace), true);
		if (confirmed) {
			ticket.execute(ticket.createReplaceConfirmation(), true);
		}
		return replace;
	}

	@Test
	public void createsOrderFromTicketWithNewIdsAskedForFieldsAndQuantity() throws Exception {
		Ticket ticket = ticket("CO1", "20240101-10:00:00");
		ticket.getOrder().setUserDefinedField(5001, "original");
		ticket.getOrder().setUserDefinedField(5002, "kept");
		OrderReplace replace = replace(ticket, "CO2", "20240101-10:01:00", true);
		replace.setUserDefinedField(5001, "replaced");
		replace.setUserDefinedField(-3, "internal");
		List<IFixMessage> group = Arrays.<IFixMessage>asList(new FixMessage());
		replace.setListTag(78, group);

		// The new order takes price 11 from the confirmed replace and quantity 30 from the
		// argument. It keeps 5002 because it is asked for, carries the replace's 5001 over the
		// order's value, and shares group 78. The negative UDF -3 is left out, and the ticket ID
		// is SenderCompID, a dot, then the fresh ClOrdID.
		ZOrder order = OrderUtils.createOrder(ticket, Arrays.asList(5002), Arrays.asList(78), 30);

		assertFalse(order.getClOrdID().equals("CO1") || order.getClOrdID().equals("CO2"));
		assertEquals("ORDERUTILSTEST." + order.getClOrdID(), order.getTicketID());
		assertEquals("OUT", order.getSymbol());
		assertEquals("ACC1", order.Account);
		assertEquals(11, order.Price, 0);
		assertEquals(30, order.getOrderQuantity(), 0);
		assertEquals("kept", order.getUserDefinedField(5002));
		assertEquals("replaced", order.getUserDefinedField(5001));
		assertNull(order.getUserDefinedField(-3));
		assertSame(group, order.getListTag(78));

		// Without tag lists, the order gets no 5002 and no group and keeps the replace's quantity
		// 80. Each call makes a new ClOrdID.
		ZOrder plain = OrderUtils.createOrder(ticket);
		assertNull(plain.getUserDefinedField(5002));
		assertNull(plain.getListTag(78));
		assertEquals(80, plain.getOrderQuantity(), 0);
		assertFalse(plain.getClOrdID().equals(order.getClOrdID()));
	}

	@Test
	public void latestOrderIsTheLastConfirmedReplace() throws Exception {
		Ticket ticket = ticket("LO1", "20240101-10:00:00");
		assertSame(ticket.getOrder(), OrderUtils.getLatestOrderMessage(ticket));

		// LO2 is confirmed by an execution carrying its own 5001. LO3 is acknowledged but never
		// confirmed, so LO2 stays latest.
		OrderReplace confirmed = replace(ticket, "LO2", "20240101-10:01:00", false);
		confirmed.setUserDefinedField(5001, "fromReplace");
		confirmed.setUserDefinedField(5002, "fromReplace");
		Execution confirmation = ticket.createReplaceConfirmation();
		confirmation.setUserDefinedField(5001, "fromExecution");
		ticket.execute(confirmation, true);
		replace(ticket, "LO3", "20240101-10:02:00", false);

		OrderState state = OrderUtils.getOrderState(ticket);
		assertEquals(ticket.getID(), state.getTicketID());
		assertSame(confirmed, state.getLatestOrderMessage());
		// The confirmation's 5001 wins over the replace's, and the replace's 5002 is kept because
		// nothing overrides it.
		Map<Integer, String> udfs = OrderUtils.getLatestUDFsMap(ticket);
		assertEquals("fromExecution", udfs.get(5001));
		assertEquals("fromReplace", udfs.get(5002));

		// A null ticket gives an empty state rather than throwing.
		OrderState none = OrderUtils.getOrderState(null);
		assertNull(none.getLatestOrderMessage());
		assertTrue(none.getLatestUDFsMap().isEmpty());
	}

	@Test
	public void hydratesTicketWhoseMessagesAreNotCached() throws Exception {
		Ticket ticket = ticket("HY1", "20240101-10:00:00");
		OrderReplace confirmed = replace(ticket, "HY2", "20240101-10:01:00", true);
		int mode = ZConnection.getInstance().getFixMsgCache();
		ZConnection.getInstance().setFixMsgCache(2);
		try {
			// With cache mode 2 the confirmed replace is still found, and the ticket is expected
			// to hold one child afterwards.
			assertSame(confirmed, OrderUtils.getLatestOrderMessage(ticket));
			assertEquals(1, ticket.getChildren().size());
		} finally {
			ZConnection.getInstance().setFixMsgCache(mode);
		}
	}

	@Test
	public void turnsOrderIntoFixMessageWithTheTagsAskedFor() {
		Ticket ticket = ticket("FX1", "20240101-10:00:00");
		ZConnection.getTicketStore().add(ticket);
		ZOrder order = ticket.getOrder();
		order.setUserDefinedField(5001, "u1");
		order.setUserDefinedField(-5002, "u2");

		// Tag 9999 is absent from the order and so is left out, and quantity reads "100.0". With
		// true as the last argument, the negative UDF -5002 comes through even though it is not
		// asked for.
		IFixMessage asked = OrderUtils.toIFIXMessage(order, new int[] {11, 38, 1, 5001, 9999}, false);
		assertEquals(Arrays.asList(1, 11, 38, 5001), sorted(asked.getNonlistTags()));
		assertEquals("FX1", asked.getString(11));
		assertEquals("100.0", asked.getString(38));
		assertEquals("ACC1", asked.getString(1));
		assertEquals("u2", OrderUtils.toIFIXMessage(order, new int[] {11}, true).getString(-5002));

		// The whole order, with true and an empty list, carries the standard fields and the UDFs.
		IFixMessage whole = OrderUtils.toIFIXMessage(order, true, Collections.<Integer>emptyList());
		assertEquals("OUT", whole.getString(55));
		assertEquals("1", whole.getString(54));
		assertEquals("10.0", whole.getString(44));
		assertEquals("ORDERUTILSTEST", whole.getString(49));
		assertEquals("u1", whole.getString(5001));

		Map<Integer, String> values = new HashMap<Integer, String>();
		values.put(1, "A");
		// 58 holding only a space is left out, so only tag 1 remains.
		values.put(58, " ");
		assertEquals(Arrays.asList(1), sorted(OrderUtils.createFixMessage(values).getNonlistTags()));
	}

	@Test
	public void latestOrderOfSeveralTicketsIsTheLastSent() throws Exception {
		Ticket early = ticket("LS1", "20240101-10:00:00");
		Ticket late = ticket("LS2", "20240101-10:00:05");
		Ticket replaced = ticket("LS3", "20240101-09:00:00");
		// The ticket sent at 10:00:05 beats the 10:00:00 and 09:00:00 tickets. Once the third
		// ticket has a confirmed replace sent at 10:00:09, that replace wins, and an empty list
		// gives null.
		assertSame(late.getOrder(), OrderUtils.getLatestOrderMessage(Arrays.asList(early, late, replaced)));

		OrderReplace replace = replace(replaced, "LS4", "20240101-10:00:09", true);
		assertSame(replace, OrderUtils.getLatestOrderMessage(Arrays.asList(early, late, replaced)));
		assertNull(OrderUtils.getLatestOrderMessage(Collections.<Ticket>emptyList()));
	}

	/**
	 * Sorting makes the comparisons independent of the order in which getNonlistTags returns tags.
	 */
	private static List<Integer> sorted(Collection<Integer> tags) {
		List<Integer> list = new ArrayList<Integer>(tags);
		Collections.sort(list);
		return list;
	}
}
