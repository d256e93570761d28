/*
 * Tests reading message fields by FIX tag number. GetMessageField returns a value as text, and
 * GetTypedMessageField keeps the field's Java type. AldavioFIXFields maps tags to names and data
 * types, and to the reflected fields and getters of each message class. order() and execution()
 * build a filled order and a filled execution for the tests. Overloads that take a message type
 * string use that type's table. The two-argument form goes by the declared class of the argument.
 */
package com.aldavio.utils.translators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

import com.brirador.message.CancelReject;
import com.brirador.message.Execution;
import com.brirador.message.ListCancelRequest;
import com.brirador.message.Message;
import com.brirador.message.OrderCancel;
import com.brirador.message.OrderList;
import com.brirador.message.OrderReplace;
import com.brirador.message.ZOrder;

public class MessageFieldsTest {

	static ZOrder order() {
		ZOrder order = new ZOrder();
		order.setClOrdID("C1");
		order.setSymbol("IBM");
		order.Side = "1";
		order.OrdType = "2";
		order.Price = 101.5;
		order.setOrderQty(300);
		order.Account = "ACC1";
		order.SenderCompID = "CLIENT";
		order.TargetCompID = "PAPER";
		// IOIid and PutOrCall are numeric fields, read back below as text and as typed values.
		order.IOIid = 77;
		order.PutOrCall = 1;
		order.setUserDefinedField(5000, "udf value");
		return order;
	}

	static Execution execution() {
		Execution exec = new Execution();
		exec.ClOrdID = "C1";
		exec.ExecID = "E1";
		exec.ExecType = "2";
		exec.OrdStatus = "2";
		// A tiny LastPx checks that numbers print as plain decimals: 1.5E-9 becomes
		// "0.0000000015", not exponent notation.
		exec.LastPx = 1.5E-9;
		exec.setLastQuantity(300);
		exec.setCumQty(300);
		exec.setSymbol("IBM");
		exec.setOrderID("O1");
		return exec;
	}

	@Test
	public void readsATagOfAnOrderAndAnExecutionAsText() {
		ZOrder order = order();
		assertEquals("C1", GetMessageField.get(order, 11));
		assertEquals("101.5", GetMessageField.get(order, 44));
		// Quantity prints as a double, "300.0". Tag 35 gives the message type "D" without it being
		// set. Tag 201 prints PutOrCall 1 as "1". Tag 8 gives an empty string.
		assertEquals("300.0", GetMessageField.get(order, 38));
		assertEquals("ACC1", GetMessageField.get(order, 1));
		assertEquals("IBM", GetMessageField.get(order, 55));
		assertEquals("CLIENT", GetMessageField.get(order, 49));
		assertEquals("D", GetMessageField.get(order, 35));
		assertEquals("udf value", GetMessageField.get(order, 5000));
		assertEquals("1", GetMessageField.get(order, 201));
		assertEquals("", GetMessageField.get(order, 8));

		Execution exec = execution();
		assertEquals("E1", GetMessageField.get(exec, 17));
		assertEquals("0.0000000015", GetMessageField.get(exec, 31));
		assertEquals("O1", GetMessageField.get(exec, 37));
		assertEquals("IBM", GetMessageField.get(exec, 55));
	}

	@Test
	public void dispatcherPicksTheTableOfTheMessagesClass() {
		Message asMessage = order();
		// Naming type "D" finds the price. The same object declared as Message gets null from the
		// two-argument call.
		assertEquals("101.5", GetMessageField.get(asMessage, 44, "D"));
		assertNull("a Message-typed argument reaches only the header and UDFs", GetMessageField.get(asMessage, 44));

		OrderReplace replace = new OrderReplace();
		replace.OrigClOrdID = "C1";
		replace.Price = 99;
		assertEquals("C1", GetMessageField.get(replace, 41, "G"));
		assertEquals("99.0", GetTypedMessageField.get(replace, 44, "G").toString());

		OrderCancel cancel = new OrderCancel();
		cancel.setOrigClOrdID("C1");
		cancel.CxlType = "F";
		cancel.Account = "ACC1";
		assertEquals("C1", GetMessageField.get(cancel, 41, "F"));
		// The account is read without a type argument because the argument is declared as
		// OrderCancel.
		assertEquals("ACC1", GetMessageField.get(cancel, 1));
		assertEquals("F", GetMessageField.get(cancel, 125, "F"));

		CancelReject reject = new CancelReject();
		reject.CxlRejReason = 1;
		reject.OrdStatus = "0";
		assertEquals("1", GetMessageField.get(reject, 102, "9"));
		assertEquals("0", GetMessageField.get(reject, 39, "9"));

		OrderList list = new OrderList();
		list.setListID("L1");
		list.getOrders().add(order());
		assertEquals("L1", GetMessageField.get(list, 66, "E"));
		// Tag 73 gives the number of orders in the list, here 1.
		assertEquals("1", GetMessageField.get(list, 73, "E"));

		ListCancelRequest listCancel = new ListCancelRequest();
		listCancel.setListID("L1");
		assertEquals("L1", GetMessageField.get(listCancel, 66, "K"));
	}

	@Test
	public void typedAccessKeepsTheFieldsType() {
		ZOrder order = order();
		assertEquals(Double.valueOf(101.5), GetTypedMessageField.get(order, 44));
		// IOIid comes back as a Long and price as a Double. Side and UDFs come back as strings.
		assertEquals(Long.valueOf(77), GetTypedMessageField.get(order, 23));
		assertEquals("1", GetTypedMessageField.get(order, 54));
		assertEquals("udf value", GetTypedMessageField.get(order, 5000));
		order.ReportToExch = "Y";
		OrderReplace replace = new OrderReplace();
		replace.ReportToExch = "Y";
		assertEquals("Y", GetTypedMessageField.get(order, 113));
		assertEquals("Y", GetTypedMessageField.get(replace, 113));
		assertEquals(Double.valueOf(300), GetTypedMessageField.get(execution(), 32));
		// Tag 14, cumulative quantity, is read through the execution type "8".
		assertEquals(Double.valueOf(300), GetTypedMessageField.get(execution(), 14, "8"));
		// A null value formats as an empty string.
		assertEquals("", GetMessageField.getFormattedString(null));
		assertEquals("0.0000000015", GetMessageField.getFormattedString(1.5E-9));
	}

	@Test
	public void fixFieldTablesNameTypeAndReachTheMessageMembers() {
		assertEquals("price", AldavioFIXFields.getFixTagName(44));
		assertEquals(Integer.valueOf(54), AldavioFIXFields.getFixTagNumber("side"));
		assertEquals("double", AldavioFIXFields.getAldavioFixFieldDataType(44));
		assertEquals("string", AldavioFIXFields.getAldavioFixFieldDataType(55));
		assertEquals("long", AldavioFIXFields.getAldavioFixFieldDataType(23));
		// A UDF tag has no data type, and an unknown tag such as 600 has an empty name rather than
		// null.
		assertNull(AldavioFIXFields.getAldavioFixFieldDataType(5000));
		assertEquals("", AldavioFIXFields.getFixTagName(600));

		// getFieldCollection maps a tag name to the reflected field, so tag 54 reaches ZOrder's
		// Side. getMethodCollection keys getters by "get" plus the tag name, and Message itself
		// has no field collection.
		Field side = (Field) AldavioFIXFields.getFieldCollection(ZOrder.class).get(AldavioFIXFields.getFixTagName(54));
		assertEquals("Side", side.getName());
		assertTrue(AldavioFIXFields.getMethodCollection(Execution.class).containsKey("get" + AldavioFIXFields.getFixTagName(151)));
		assertNull(AldavioFIXFields.getFieldCollection(Message.class));
	}
}
