/*
 * Tests decorateMessageForBrokerAlgos on new orders and on replaces. New orders get strategy and
 * algo tags from the mapping keyed by tag 6401. Replaces copy fields from the ticket's last valid
 * order and write "do not send" values for the tags listed in -299. Orders and replaces are built
 * by the two helpers, and replaces are bound to a ticket in the shared ticket store.
 */
package com.aldavio.utils.validators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.brirador.base.Ticket;
import com.brirador.message.OrderReplace;
import com.brirador.message.ZOrder;
import com.brirador.sahara.communicator.ZConnection;

public class DefaultValidatorMethodsTest {

	/**
	 * One shared instance serves every test, so a test must not depend on state left by another.
	 */
	private final DefaultValidatorMethods methods = DefaultValidatorMethods.getInstance();

	private static ZOrder order(String clOrdID, String algoKey) {
		ZOrder order = new ZOrder();
		order.SenderCompID = "DEFAULTVALIDATORMETHODSTEST";
		order.setClOrdID(clOrdID);
		order.OrdType = "2";
		order.setOrderQty(100);
		order.setDestinationName("AlgoBroker");
		// The strategy mapping is keyed by tag 6401. Per the assertions, key "1" yields VWAP/ALGO
		// and key "9" has no entry.
		order.setUserDefinedField(6401, algoKey);
		return order;
	}

	private static OrderReplace replace(Ticket ticket, String clOrdID) {
		OrderReplace replace = new OrderReplace();
		replace.setClOrdID(clOrdID);
		replace.OrigClOrdID = ticket.getClOrdID();
		replace.OrdType = "2";
		replace.setOrderQty(50);
		replace.setDestinationName("AlgoBroker");
		// Binding ties the replace to the ticket, which is how the decorator finds the original
		// order.
		ticket.bind(replace);
		return replace;
	}

	@Test
	public void stampsStrategyAndAlgoFromTheStrategyMapping() {
		ZOrder order = order("S1", "1");
		methods.decorateMessageForBrokerAlgos(order);
		assertEquals("VWAP", order.getUserDefinedField(-201));
		assertEquals("ALGO", order.getUserDefinedField(-203));

		ZOrder unmapped = order("S2", "9");
		methods.decorateMessageForBrokerAlgos(unmapped);
		// An unmapped key leaves -201 unset rather than writing an empty value.
		assertNull(unmapped.getUserDefinedField(-201));

		ZOrder integrated = order("S3", "1");
		// With -399 set to "true", the order is left undecorated.
		integrated.setUserDefinedField(-399, "true");
		methods.decorateMessageForBrokerAlgos(integrated);
		assertNull(integrated.getUserDefinedField(-201));

		ZOrder decorated = order("S4", "1");
		decorated.setUserDefinedField(-201, "OWN");
		decorated.setUserDefinedField(-203, "MINE");
		methods.decorateMessageForBrokerAlgos(decorated);
		// Values already present in -201/-203 are kept, not overwritten by the mapping.
		assertEquals("OWN", decorated.getUserDefinedField(-201));
	}

	@Test
	public void replaceTakesFieldsOfTheLastValidOrder() throws Exception {
		ZOrder order = order("R1", "1");
		methods.decorateMessageForBrokerAlgos(order);
		// Set after decoration but before the Ticket is built, so the ticket's order carries them
		// for the replace to copy.
		order.setUserDefinedField(-205, "BRK1");
		order.setUserDefinedField(5001, "positive");
		order.setUserDefinedField(-7, "negative");
		Ticket ticket = new Ticket(order);
		ZConnection.getTicketStore().add(ticket);

		OrderReplace first = replace(ticket, "R2");
		methods.decorateMessageForBrokerAlgos(first);
		assertEquals("VWAP", first.getUserDefinedField(-201));
		assertEquals("ALGO", first.getUserDefinedField(-203));
		assertEquals("BRK1", first.getUserDefinedField(-205));
		assertEquals("positive", first.getUserDefinedField(5001));
		// Positive tag 5001 is copied but negative tag -7 is not, while the negative tags -201,
		// -203 and -205 are.
		assertNull(first.getUserDefinedField(-7));

		// Confirming the replace makes it the last valid order, so the second replace takes 5001
		// from the first replace ("replaced") rather than from the original order.
		ticket.execute(ticket.createReplaceConfirmation(), true);
		first.setUserDefinedField(5001, "replaced");
		OrderReplace second = replace(ticket, "R3");
		methods.decorateMessageForBrokerAlgos(second);
		assertEquals("replaced", second.getUserDefinedField(5001));
	}

	@Test
	public void replaceMarksTheTagsItDropsAndBlanksSpaces() {
		Ticket ticket = new Ticket(order("D1", "9"));
		ZConnection.getTicketStore().add(ticket);

		OrderReplace dropping = replace(ticket, "D2");
		// The tags listed in -299 get the do-not-send value of their type: 38 (double) becomes
		// "NaN" and 34 (integer) becomes "-1". Tag 44, also named after the colon, stays unset.
		dropping.setUserDefinedField(-299, "38,34,44:44:");
		// A field holding only a space is sent as an empty string.
		dropping.setUserDefinedField(5001, " ");
		methods.decorateMessageForBrokerAlgos(dropping);
		assertEquals("NaN", dropping.getUserDefinedField(38));
		assertEquals("-1", dropping.getUserDefinedField(34));
		assertNull(dropping.getUserDefinedField(44));
		assertEquals("", dropping.getUserDefinedField(5001));

		OrderReplace lone = replace(ticket, "D3");
		// A single tag before the colon is still marked.
		lone.setUserDefinedField(-299, "38:44:");
		methods.decorateMessageForBrokerAlgos(lone);
		assertEquals("NaN", lone.getUserDefinedField(38));

		OrderReplace plain = replace(ticket, "D4");
		methods.decorateMessageForBrokerAlgos(plain);
		// Without -299, nothing is marked.
		assertNull(plain.getUserDefinedField(38));
	}
}
