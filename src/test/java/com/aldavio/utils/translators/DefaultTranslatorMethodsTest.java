/*
 * Tests the DefaultTranslatorMethods singleton. It reads security master fields, finds the ticket,
 * order, basket, wave and position behind a message, splits strings at delimiters, copies UDFs
 * from an original order onto replaces and cancels, and sets LocateReqd on short sales. Each test
 * fills shared stores (the ZConnection ticket, basket and position stores, the Inbox and the
 * SecurityMaster) with objects under DTMT IDs. It then checks that the lookups return those same
 * instances. on() ties a message to a ticket through its TicketID, which is how most lookups find
 * the ticket.
 */
package com.aldavio.utils.translators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.brirador.base.Allocation;
import com.brirador.base.Basket;
import com.brirador.base.BasketSymbolStatus;
import com.brirador.base.Position;
import com.brirador.base.Security;
import com.brirador.base.Ticket;
import com.brirador.base.Wave;
import com.brirador.message.Execution;
import com.brirador.message.OrderCancel;
import com.brirador.message.OrderReplace;
import com.brirador.message.TicketMessage;
import com.brirador.message.ZOrder;
import com.brirador.sahara.communicator.ZConnection;
import com.brirador.utils.Inbox;
import com.brirador.utils.SecurityMaster;

public class DefaultTranslatorMethodsTest {

	private final DefaultTranslatorMethods methods = DefaultTranslatorMethods.getInstance();

	private static ZOrder order(String clOrdID, String side) {
		ZOrder order = new ZOrder();
		order.SenderCompID = "DTMT";
		order.setClOrdID(clOrdID);
		order.setSymbol("DTMT1");
		order.Side = side;
		order.Account = "ACC";
		return order;
	}

	/**
	 * Only the ticket ID is set; the message's other fields stay as constructed.
	 */
	private static <T extends TicketMessage> T on(Ticket ticket, T message) {
		message.TicketID = ticket.getID();
		return message;
	}

	@Test
	public void looksUpTheSecurityMaster() {
		Security security = new Security("DTMT1");
		security.setValue("Currency", "GBP");
		security.setValue("Cusip", "123456789");
		security.setValue("Exchange", "XLON");
		security.setValue("RIC", "DTM.L");
		security.setValue("SEDOL_XLON", "B01234");
		security.setValue("ExchangeRate", "0.79");
		security.setValue("SECTOR", "Banks");
		SecurityMaster.getInstance().add(security);

		assertEquals("GBP", methods.getCurrencyFromSMF("DTMT1"));
		assertEquals("123456789", methods.getCusipFromSMF("DTMT1"));
		assertEquals("XLON", methods.getExchangeFromSMF("DTMT1"));
		assertEquals("DTM.L", methods.getRICFromSMF("DTMT1"));
		// The SEDOL lookup takes the security master column name from the caller.
		assertEquals("B01234", methods.getSedolFromSMF("DTMT1", "SEDOL_XLON"));
		assertEquals(0.79, methods.getExchangeRateFromSMF("DTMT1"), 0);
		assertEquals("Banks", methods.getFromSMF("DTMT1", "SECTOR"));
		assertTrue(methods.securityExists("DTMT1"));

		// For an unknown symbol the string lookups give an empty string, not null, and the
		// exchange rate falls back to 1.0.
		assertEquals("", methods.getCurrencyFromSMF("DTMT-unknown"));
		assertEquals("", methods.getFromSMF("DTMT-unknown", "SECTOR"));
		assertEquals(1.0, methods.getExchangeRateFromSMF("DTMT-unknown"), 0);
		assertFalse(methods.securityExists("DTMT-unknown"));
	}

	@Test
	public void findsTicketsOrdersBasketsWavesAndPositionsOfMessages() {
		ZOrder order = order("DTMT-O1", "1");
		order.setBasketID("DTMT-B1");
		order.setWaveID("W1");
		// The outbound ticket goes into the ticket store and the inbound one into the Inbox. The
		// inbound lookups below find only the Inbox ticket.
		Ticket outbound = new Ticket(order);
		outbound.setCustomerName("CUST");
		ZConnection.getTicketStore().add(outbound);
		Ticket inbound = new Ticket(order("DTMT-I1", "1"));
		Inbox.getInstance().add(inbound);

		Basket basket = new Basket("DTMT-B1");
		BasketSymbolStatus bss = new BasketSymbolStatus("DTMT1", "1");
		basket.addSymbol(bss);
		Wave wave = new Wave("W1");
		basket.addWave(wave);
		ZConnection.getBasketStore().put("DTMT-B1", basket);
		// getPosition(order) finds this position. It carries the ticket's customer name CUST, the
		// order's account ACC and the symbol DTMT1.
		Position position = new Position("CUST", "ACC", null, "DTMT1", 500);
		ZConnection.getPositionCollection().add(position);

		OrderReplace replace = on(outbound, new OrderReplace());
		replace.setSymbol("DTMT1");
		// The replace carries only a ticket ID and a symbol. Its ticket and order are found
		// through the ticket ID. Its basket detail is found even though only the order names the
		// basket.
		assertSame(outbound, methods.getOutboundTicket(replace));
		assertSame(order, methods.getOutboundOrder(replace));
		assertSame(basket, methods.getBasket(order));
		assertSame(bss, methods.getBasketDetail(replace));
		assertSame(wave, methods.getWave(order));
		assertSame(position, methods.getPosition(order));

		assertSame(inbound, methods.getInboundTicket(inbound.getOrder()));
		assertTrue(methods.isInboundTicket(inbound.getID()));
		assertFalse(methods.isInboundTicket(outbound.getID()));
		assertNull(methods.getInboundTicket(order));

		// an execution without a ticket ID is matched by its ClOrdID, and keeps the ID found
		Execution exec = new Execution();
		exec.ClOrdID = "DTMT-O1";
		assertSame(order, methods.getOutboundOrder(exec));
		assertEquals(outbound.getID(), exec.TicketID);

		// an allocation names its basket and symbol in one field
		Allocation allocation = new Allocation();
		// The value "DTMT-B1:-:DTMT1||more" splits into basket DTMT-B1 before ":-:" and symbol
		// DTMT1 up to "||".
		allocation.setUserDefinedField(AbstractTranslatorMethods.BASKETID_SYMBOL_INFO, "DTMT-B1:-:DTMT1||more");
		assertSame(basket, methods.getBasket(allocation));
		assertSame(bss, methods.getBasketDetail(allocation));
		// With only a basket ID the basket is still found, but there is no symbol, so there is no
		// detail.
		allocation.setUserDefinedField(AbstractTranslatorMethods.BASKETID_SYMBOL_INFO, "DTMT-B1");
		assertSame(basket, methods.getBasket(allocation));
		assertNull(methods.getBasketDetail(allocation));
	}

	@Test
	public void splitsAtTheFirstOrLastDelimiter() {
		// For "A.B.C" the first "." splits into "A" and "B.C", and the last "." into "A.B" and
		// "C".
		assertEquals("A", methods.getStringBeforeDelimiter("A.B.C", "."));
		assertEquals("B.C", methods.getStringAfterDelimiter("A.B.C", "."));
		assertEquals("A.B", methods.getStringBeforeLastDelimiter("A.B.C", "."));
		assertEquals("C", methods.getStringAfterLastDelimiter("A.B.C", "."));

		// Delimiters longer than one character work the same way. In " a::b::c " the trailing
		// space does not reach the result "c".
		assertEquals("b::c", methods.getStringAfterDelimiter("a::b::c", "::"));
		assertEquals("c", methods.getStringAfterLastDelimiter(" a::b::c ", "::"));
		assertEquals("a::b", methods.getStringBeforeLastDelimiter("a::b::c", "::"));

		// no delimiter: the parts before are the whole string, the parts after are empty
		assertEquals("ABC", methods.getStringBeforeDelimiter("ABC", "."));
		assertEquals("ABC", methods.getStringBeforeLastDelimiter("ABC", "."));
		assertEquals("", methods.getStringAfterDelimiter("ABC", "."));
		assertEquals("", methods.getStringAfterLastDelimiter("ABC", "."));
	}

	@Test
	public void copiesAllUdfsOfTheOriginalOrderOntoReplacesAndCancels() {
		ZOrder order = order("DTMT-O2", "1");
		order.setUserDefinedField(5000, "a");
		order.setUserDefinedField(5001, "b");
		Ticket outbound = new Ticket(order);
		ZConnection.getTicketStore().add(outbound);
		ZOrder inboundOrder = order("DTMT-I2", "1");
		inboundOrder.setUserDefinedField(6000, "in");
		Ticket inbound = new Ticket(inboundOrder);
		Inbox.getInstance().add(inbound);

		OrderReplace replace = on(outbound, new OrderReplace());
		// The replace's own "old" in tag 5001 is overwritten by the order's "b", so copyAllUdfs
		// copies over existing values.
		replace.setUserDefinedField(5001, "old");
		methods.copyAllUdfs(replace);
		assertEquals("a", replace.getUserDefinedField(5000));
		assertEquals("b", replace.getUserDefinedField(5001));

		// For a cancel tied to an inbound ticket, the UDFs come from the Inbox ticket's order.
		OrderCancel cancel = on(inbound, new OrderCancel());
		methods.copyAllUdfs(cancel);
		assertEquals("in", cancel.getUserDefinedField(6000));

		Execution exec = on(outbound, new Execution());
		// An execution gets no UDFs copied onto it.
		methods.copyAllUdfs(exec);
		assertNull(exec.getUserDefinedField(5000));
	}

	@Test
	public void copiesTheGivenTagsOfTheOutboundOrderWhereItHasAValue() {
		ZOrder order = order("DTMT-O3", "1");
		order.setUserDefinedField(5000, "reason");
		order.setUserDefinedField(5001, "");
		order.setUserDefinedField(5002, "x");
		Ticket outbound = new Ticket(order);
		ZConnection.getTicketStore().add(outbound);

		OrderReplace replace = on(outbound, new OrderReplace());
		replace.setUserDefinedField(5001, "user");
		// Only the listed tags are copied, and only where the order's value is not empty. Tag 5001
		// is "" on the order, so the replace keeps "user". Tag 5002 was not listed, so it stays
		// null.
		methods.copyTags(replace, new int[] { 5000, 5001 });
		assertEquals("reason", replace.getUserDefinedField(5000));
		assertEquals("user", replace.getUserDefinedField(5001));
		assertNull(replace.getUserDefinedField(5002));

		OrderCancel cancel = on(outbound, new OrderCancel());
		// The varargs form copies 5000 and 5002, but not the unlisted 5001.
		methods.copyTags(cancel, 5000, 5002);
		assertEquals("reason", cancel.getUserDefinedField(5000));
		assertNull(cancel.getUserDefinedField(5001));
		assertEquals("x", cancel.getUserDefinedField(5002));

		// A ticket ID that matches no ticket means nothing is copied, and no exception is thrown.
		OrderCancel unknown = new OrderCancel();
		unknown.TicketID = "DTMT-none";
		methods.copyTags(unknown, new int[] { 5000 });
		assertNull(unknown.getUserDefinedField(5000));
	}

	@Test
	public void setsLocateReqdOnShortSalesOnly() {
		// FIX side 5 (sell short) and 6 (sell short exempt) count as short sales; side 2 (sell)
		// does not.
		ZOrder shortSale = order("DTMT-S1", "5");
		ZOrder exempt = order("DTMT-S2", "6");
		ZOrder sale = order("DTMT-S3", "2");
		assertTrue(methods.isSellShort(shortSale));
		assertTrue(methods.isSellShort(exempt));
		assertFalse(methods.isSellShort(sale));

		methods.setLocateReqd(shortSale, "Y");
		// On a sale that is not short, setLocateReqd does nothing, so LocateReqd stays null.
		methods.setLocateReqd(sale, "Y");
		assertEquals("Y", shortSale.LocateReqd);
		assertNull(sale.LocateReqd);

		// A replace is judged by its own Side field.
		OrderReplace replace = new OrderReplace();
		replace.Side = "5";
		methods.setLocateReqd(replace, "N");
		assertEquals("N", replace.LocateReqd);
	}
}
