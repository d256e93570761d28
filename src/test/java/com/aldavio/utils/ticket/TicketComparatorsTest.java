/*
 * Checks the ticket comparators in TicketComparators. They order tickets by the sending time of an
 * order message and break ties by ClOrdID. ticket() builds a limit-order ticket with a chosen
 * ClOrdID and sending time, and TicketUtilsTest reuses it.
 */
package com.aldavio.utils.ticket;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;

import com.brirador.base.Ticket;
import com.brirador.message.OrderReplace;
import com.brirador.message.ZOrder;

public class TicketComparatorsTest {

	static Ticket ticket(String clOrdID, String sendingTime) {
		ZOrder order = new ZOrder();
		order.SenderCompID = "TICKETCOMPARATORSTEST";
		order.setClOrdID(clOrdID);
		order.OrdType = "2";
		order.setOrderQty(100);
		order.SendingTime = sendingTime;
		return new Ticket(order);
	}

	@Test
	public void ordersTicketsBySendingTimeThenClOrdID() {
		// ClOrdID "10" sorts after "2" at the same time, so ClOrdIDs compare as numbers; as plain
		// strings "10" would come first.
		Ticket second = ticket("2", "20240101-10:00:01");
		Ticket first = ticket("9", "20240101-10:00:00");
		Ticket third = ticket("10", "20240101-10:00:01");
		List<Ticket> tickets = Arrays.asList(third, second, first);
		Collections.sort(tickets, TicketComparators.ORDER_MSG_SENDING_TIME_COMPARATOR);
		assertEquals(Arrays.asList(first, second, third), tickets);
	}

	@Test
	public void comparesTheOrderMessageTheCriterionChooses() throws Exception {
		Ticket replaced = ticket("21", "20240101-10:00:00");
		Ticket other = ticket("22", "20240101-10:00:00");
		OrderReplace replace = new OrderReplace();
		replace.setClOrdID("23");
		replace.OrdType = "2";
		replace.SendingTime = "20240101-11:00:00";
		replaced.bind(replace);
		// Binding the replace and executing its confirmation gives this ticket a replace sent an
		// hour after the other ticket's order.
		replaced.execute(replaced.createReplaceConfirmation(), true);

		Comparator<Ticket> original = TicketComparators
				.createOrderMessageSendingTimeComparator(TicketComparators.ComparisonCritera.ORIGINAL_ORDER);
		// ORIGINAL_ORDER compares the first orders, whose times are equal, so ClOrdID 21 before 22
		// gives -1. The default comparator gives 1 because it ranks the replaced ticket after the
		// other.
		assertEquals(-1, original.compare(replaced, other));
		assertEquals(1, TicketComparators.ORDER_MSG_SENDING_TIME_COMPARATOR.compare(replaced, other));
	}
}
