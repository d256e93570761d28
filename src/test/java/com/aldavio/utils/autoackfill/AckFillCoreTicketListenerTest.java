/*
 * Checks the automatic acknowledge-and-fill listener against tickets added to the shared ticket
 * store. Each test registers the listener before it runs and unregisters it afterwards. Every
 * ticket gets an ID from a running counter, so tests never meet each other's tickets. The default
 * handler is expected to acknowledge tickets sent to PAPER and to fill those with OrdType "2" at
 * their price, while tickets to another destination get nothing. Handling happens after add
 * returns, so await polls the ticket status. A handler class saved in config replaces the default,
 * and one that cannot be loaded leaves the default in place.
 */
package com.aldavio.utils.autoackfill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.aldavio.configuration.Config;
import com.aldavio.configuration.IConfigManager;
import com.aldavio.configuration.ConfigManagerFactory;
import com.brirador.base.Ticket;
import com.brirador.message.Execution;
import com.brirador.message.OrderCancel;
import com.brirador.message.OrderReplace;
import com.brirador.message.ZOrder;
import com.brirador.sahara.communicator.ZConnection;

import configdescriptor.AutoAckFillConfigDescriptor;

public class AckFillCoreTicketListenerTest {

	private static final String PAPER = "PAPER";
	/**
	 * The counter is static, so IDs stay distinct across every test in the run; only ticket()
	 * increments it.
	 */
	private static int sequence;

	/** A handler a user could configure: acknowledges every order, fills none. */
	public static class AckAllHandler extends AbstractAckFillHandler {
		@Override
		public boolean isAutoAck(ZOrder order) {
			return true;
		}

		@Override
		public void fill(Ticket ticket) {
		}
	}

	@Before
	public void registerAsAPlugInStartDoes() {
		AckFillCoreTicketListener.getInstance().registerListener();
	}

	@After
	public void unregister() {
		AckFillCoreTicketListener.getInstance().unRegisterListener();
	}

	private static Ticket ticket(String destination, String ordType, double price) {
		ZOrder order = new ZOrder();
		// This is a pre-increment, so the first ticket gets the suffix -1.
		order.TicketID = "AckFillTest-" + ++sequence;
		order.setClOrdID(order.TicketID);
		order.SenderCompID = "AckFillTestDesk";
		order.TargetCompID = destination;
		order.setSymbol("AFT");
		order.Side = "1";
		order.OrdType = ordType;
		order.Price = price;
		// The fill and leaves-quantity checks below rely on this quantity of 100.
		order.setOrderQty(100);
		return new Ticket(order);
	}

	private static void await(Ticket ticket, String status) throws InterruptedException {
		// Five seconds is the limit, and the failure message shows the status the ticket had
		// reached.
		long end = System.currentTimeMillis() + 5000;
		while (!status.equals(ticket.getStatus())) {
			assertTrue(ticket + " is " + ticket.getStatus() + ", not " + status, System.currentTimeMillis() < end);
			// Polls every 20 ms.
			Thread.sleep(20);
		}
	}

	/**
	 * Joins each execution's ExecType in order, so "02" means two executions, "0" and then "2".
	 */
	private static String execTypes(Ticket ticket) {
		StringBuilder types = new StringBuilder();
		for (Execution exec : ticket.getAllExecutions()) {
			types.append(exec.ExecType);
		}
		return types.toString();
	}

	private static Execution last(Ticket ticket) {
		// lastElement is a Vector method, so getAllExecutions returns a Vector or a subclass of
		// it.
		return ticket.getAllExecutions().lastElement();
	}

	@Test
	public void paperLimitOrderIsAcknowledgedAfterTheDelayThenFilledAtItsPrice() throws Exception {
		Ticket ticket = ticket(PAPER, "2", 10.25);
		ZConnection.getTicketStore().add(ticket);
		// Right after the add the status is still "A", so the acknowledgement happens later, not
		// inside add.
		assertEquals("A", ticket.getStatus());

		await(ticket, "2");
		assertEquals("02", execTypes(ticket));
		// The first execution carries "ACK_FILL_HANDLER" in user-defined field -1051.
		assertEquals("ACK_FILL_HANDLER", ticket.getAllExecutions().get(0).getUserDefinedField(-1051));
		// The last execution fills all 100 at the order's price of 10.25.
		assertEquals(10.25, last(ticket).LastPx, 0);
		assertEquals(100, last(ticket).getLastQuantity(), 0);
		assertEquals(0, ticket.getLeavesQuantity(), 0);
	}

	@Test
	public void paperMarketOrderIsOnlyAcknowledgedAndOtherDestinationsGetNothing() throws Exception {
		Ticket market = ticket(PAPER, "1", 0);
		Ticket elsewhere = ticket("AckFillTestBroker", "2", 10);
		Ticket limit = ticket(PAPER, "2", 10);
		ZConnection.getTicketStore().addAll(Arrays.asList(market, elsewhere, limit));

		// The single worker handles the list in order, so once the last is filled the others are done.
		await(limit, "2");
		// OrdType "1" gets only execution "0", and the non-PAPER ticket gets none, with its status
		// unchanged.
		assertEquals("0", execTypes(market));
		assertEquals("", execTypes(elsewhere));
		assertEquals("A", elsewhere.getStatus());
	}

	@Test
	public void replaceAndCancelRequestsAreAcknowledgedAndConfirmed() throws Exception {
		Ticket replaced = ticket(PAPER, "1", 0);
		Ticket canceled = ticket(PAPER, "1", 0);
		ZConnection.getTicketStore().addAll(Arrays.asList(replaced, canceled));
		// Both tickets must be at status "0" before the partial fill and the requests below.
		await(replaced, "0");
		await(canceled, "0");
		// A partial fill of 40 at 9.9 leaves 60 open for the replace.
		replaced.execute(replaced.createFill(9.9, 40, null, "10:00:00"), true);

		OrderReplace replace = new OrderReplace();
		replace.setClOrdID(replaced.getID() + "-R");
		replace.OrigClOrdID = replaced.getClOrdID();
		replace.TargetCompID = PAPER;
		replace.OrdType = "2";
		replace.Price = 10.5;
		replace.setOrderQty(100);
		// Binding the request to its ticket is the step the listener is expected to react to.
		replaced.bind(replace);
		OrderCancel cancel = new OrderCancel();
		cancel.setClOrdID(canceled.getID() + "-C");
		cancel.setOrigClOrdID(canceled.getClOrdID());
		cancel.TargetCompID = PAPER;
		canceled.bind(cancel);

		await(replaced, "2");
		// In order: "0" from the acknowledgement, "1" from the manual fill, "E" and "5" for the
		// replace, and "2" for the fill of the rest.
		assertEquals("01E52", execTypes(replaced));
		// After the replace the ticket takes the new ClOrdID.
		assertEquals(replace.getClOrdID(), replaced.getClOrdID());
		assertEquals(10.5, last(replaced).LastPx, 0);
		// Only the 60 left after the fill of 40 are filled, at the replace price of 10.5.
		assertEquals(60, last(replaced).getLastQuantity(), 0);
		await(canceled, "4");
		// The cancel ticket shows "0" from the acknowledgement, then "6" and "4" for the cancel,
		// which leaves nothing open.
		assertEquals("064", execTypes(canceled));
		assertEquals(0, canceled.getLeavesQuantity(), 0);
	}

	@Test
	public void savedHandlerClassTakesOverAndAnUnloadableOneLeavesTheDefault() throws Exception {
		IConfigManager manager = ConfigManagerFactory.getInstance().getConfigManager();
		try {
			// This class name cannot be loaded, yet the PAPER ticket below must still be filled,
			// so the default handler stays.
			manager.saveConfig(AutoAckFillConfigDescriptor.CONFIG_PATH, handlerConfig("no.such.AckFillHandler"));
			Ticket paper = ticket(PAPER, "2", 10);
			ZConnection.getTicketStore().add(paper);
			await(paper, "2");

			// AckAllHandler acknowledges any order, so even a non-PAPER ticket reaches status "0".
			manager.saveConfig(AutoAckFillConfigDescriptor.CONFIG_PATH, handlerConfig(AckAllHandler.class.getName()));
			Ticket elsewhere = ticket("AckFillTestBroker", "2", 10);
			ZConnection.getTicketStore().add(elsewhere);
			await(elsewhere, "0");
			assertEquals("ACK_FILL_HANDLER", last(elsewhere).getUserDefinedField(-1051));
		} finally {
			// The default handler is restored first and this test's Config deleted after it, so
			// later tests run with the default.
			manager.saveConfig(AutoAckFillConfigDescriptor.CONFIG_PATH, handlerConfig(DefaultPaperOrdersAckFillHandler.class.getName()));
			manager.deleteConfig(AutoAckFillConfigDescriptor.CONFIG_PATH, "AckFillTest");
		}
	}

	private static Config handlerConfig(String className) {
		// Builds a Config named AckFillTest that holds the handler class under its key; the
		// finally block deletes it by that name.
		return new Config("AckFillTest", null,
				new Config(AutoAckFillConfigDescriptor.CONFIG_PARAM_KEYS.AUTO_ACK_FILL_HANDLER_CLASS_KEY, className));
	}
}
