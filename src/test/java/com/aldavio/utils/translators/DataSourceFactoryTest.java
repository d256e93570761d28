/*
 * Tests the data sources DataSourceFactory creates by type name. Each one reads one attribute of
 * something tied to a ticket: its order, a replace, a cancel, its basket, its basket detail or its
 * position. The factory is initialized once for the class, before any source is made. The helpers
 * build a ticket whose order names symbol DSFT1 and basket DSFT-B1, and replaces with a chosen
 * price and sending time. An attribute can be named by field name, by a tag number in a string, or
 * by an int tag.
 */
package com.aldavio.utils.translators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;

import com.aldavio.utils.translators.datasources.IDataSource;
import com.brirador.base.Basket;
import com.brirador.base.BasketSymbolStatus;
import com.brirador.base.Position;
import com.brirador.base.Ticket;
import com.brirador.message.OrderCancel;
import com.brirador.message.OrderReplace;
import com.brirador.message.ZOrder;
import com.brirador.sahara.communicator.ZConnection;

public class DataSourceFactoryTest {

	@BeforeClass
	public static void initialize() {
		DataSourceFactory.initialize();
	}

	private static Ticket ticket(String clOrdID) {
		ZOrder order = new ZOrder();
		order.SenderCompID = "DSFT";
		order.setClOrdID(clOrdID);
		order.setSymbol("DSFT1");
		// The price 101.5, the text "new" and UDF 5000 are the values read back in the tests
		// below.
		order.Price = 101.5;
		order.Text = "new";
		order.setUserDefinedField(5000, "order udf");
		order.setBasketID("DSFT-B1");
		return new Ticket(order);
	}

	private static OrderReplace replace(String clOrdID, double price, String sendingTime) {
		OrderReplace replace = new OrderReplace();
		replace.setClOrdID(clOrdID);
		replace.Price = price;
		replace.setOrderQty(200);
		replace.SendingTime = sendingTime;
		return replace;
	}

	private static String data(String type, Ticket ticket, String attribute) {
		return DataSourceFactory.createDataSource(type).getData(ticket, attribute);
	}

	@Test
	public void builtInTypesReadTheTicketsOrderReplaceCancelBasketAndPosition() {
		// The basket and position are put in the shared ZConnection stores under the order's
		// basket ID and symbol. That is how the basket, basketdetail and position sources find
		// them.
		Basket basket = new Basket("DSFT-B1");
		basket.setUDF("desk", "D1");
		BasketSymbolStatus bss = new BasketSymbolStatus("DSFT1", "2");
		bss.setUDF("note", "n1");
		basket.addSymbol(bss);
		ZConnection.getBasketStore().put("DSFT-B1", basket);
		ZConnection.getPositionCollection().add(new Position("C", "A", "S", "DSFT1", 300));

		Ticket ticket = ticket("DSFT-1");
		assertEquals("101.5", data("order", ticket, "Price"));
		// "ZOrder" is another name for the order source, and int tag 44 reads the same price as
		// "Price".
		assertEquals("101.5", DataSourceFactory.createDataSource("ZOrder").getData(ticket, 44));
		assertEquals("order udf", data("order", ticket, "5000"));
		// Tags 439 and 480 are read back after being set as UDFs on the order.
		ticket.getOrder().setUserDefinedField(439, "CLEARER");
		assertEquals("CLEARER", DataSourceFactory.createDataSource("ZOrder").getData(ticket, 439));
		ticket.getOrder().setUserDefinedField(480, "UNNAMED");
		assertEquals("UNNAMED", DataSourceFactory.createDataSource("ZOrder").getData(ticket, 480));

		// a replace reads the replace sent before the latest one
		ticket.bind(replace("DSFT-2", 102, "20240102-10:00:00"));
		ticket.bind(replace("DSFT-3", 103, "20240102-11:00:00"));
		assertEquals("102.0", data("replace", ticket, "Price"));
		// Tag 38 reads the replace's quantity of 200, printed as a double.
		assertEquals("200.0", DataSourceFactory.createDataSource("replace").getData(ticket, 38));

		OrderCancel cancel = new OrderCancel();
		cancel.Text = "cancel";
		cancel.setUserDefinedField(5000, "cancel udf");
		ticket.bind(cancel);
		assertEquals("cancel", data("cancel", ticket, "Text"));
		// "ordercancel" reaches the same cancel as "cancel".
		assertEquals("cancel udf", data("ordercancel", ticket, "5000"));

		assertEquals("DSFT-B1", data("basket", ticket, "ID"));
		assertEquals("D1", data("basket", ticket, "desk"));
		assertEquals("2", data("basketdetail", ticket, "Side"));
		assertEquals("n1", data("basketdetail", ticket, "note"));
		// The position quantity prints as a double, "300.0".
		assertEquals("300.0", data("position", ticket, "Quantity"));
	}

	@Test
	public void aReplaceWithNoEarlierReplaceReadsTheOrder() {
		Ticket ticket = ticket("DSFT-4");
		// With no replace bound, the replace source reads the order. With one replace bound it
		// still does, because there is no replace before the latest one.
		assertEquals("new", data("replace", ticket, "Text"));
		ticket.bind(replace("DSFT-5", 104, "20240102-10:00:00"));
		assertEquals("101.5", data("replace", ticket, "Price"));
	}

	@Test
	public void aTypeNamedInTheTranslatorConfigIsCompiledFromTheConfFolder() {
		Ticket ticket = ticket("DSFT-6");
		IDataSource dataSource = DataSourceFactory.createDataSource("TicketID");
		// This source returns the ticket ID whatever attribute is asked for. A type the factory
		// does not know gives null.
		assertEquals(ticket.getID(), dataSource.getData(ticket, "any"));
		assertNull(DataSourceFactory.createDataSource("DSFT-unknown"));
	}
}
