/*
 * Exercises the configurable translation grammar. The factory parses text into a list of actions
 * for a direction and message type. The text can hold tag=value pairs, functions, security-master
 * and blotter lookups, repeating-group paths, if/then/else blocks and named translator classes.
 * The translate helper runs the actions in order, each on the previous action's result. Tests seed
 * shared stores (config manager, security master, ticket store, inbox) before translating, then
 * check user-defined fields. Refused text is expected to raise one exception that carries every
 * error, in text order.
 */
package com.aldavio.utils.grammar.configurable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.junit.Test;

import com.aldavio.configuration.Config;
import com.aldavio.configuration.ConfigManagerFactory;
import com.aldavio.message.FixMessage;
import com.aldavio.message.IFixMessage;
import com.aldavio.utils.grammar.IAction;
import com.aldavio.utils.grammar.IncorrectConfigGrammerException;
import com.aldavio.utils.translators.AbstractBlotterAccessor;
import com.brirador.base.Security;
import com.brirador.base.Ticket;
import com.brirador.message.Execution;
import com.brirador.message.Message;
import com.brirador.message.OrderList;
import com.brirador.message.OrderReplace;
import com.brirador.message.ZOrder;
import com.brirador.sahara.communicator.ZConnection;
import com.brirador.utils.Inbox;
import com.brirador.utils.SecurityMaster;

public class ConfigurableTranslatorFactoryTest {

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static <M extends Message> M translate(String config, boolean inbound, Message message) throws Exception {
		// An action may return a different object than it was given; the outbound test expects a
		// copy. So the returned message, not the argument, is used from then on, and the unchecked
		// cast hands back the caller's concrete type.
		for (IAction action : ConfigurableTranslatorFactory.getActions(config, inbound, message.getMsgType())) {
			message = (Message) action.execute(message);
		}
		return (M) message;
	}

	private static List<String> errors(String config, String msgType) throws Exception {
		try {
			ConfigurableTranslatorFactory.getActions(config, false, msgType);
		} catch (IncorrectConfigGrammerException e) {
			// If the exception lists no separate errors, its message stands in as the only error.
			// Text that parses fails the test, so the return null after fail is never reached.
			return e.getErrors().isEmpty() ? Arrays.asList(e.getMessage()) : e.getErrors();
		}
		fail("accepted: " + config);
		return null;
	}

	private static ZOrder order(String clOrdID, String symbol) {
		ZOrder order = new ZOrder();
		order.SenderCompID = "CTFTEST";
		order.setClOrdID(clOrdID);
		order.setSymbol(symbol);
		order.Side = "1";
		return order;
	}

	private static List<IFixMessage> group(String... tagValues) {
		List<IFixMessage> entries = new ArrayList<IFixMessage>();
		// Each argument becomes one group entry of space-separated tag=value pairs, e.g. "79=A1
		// 80=10" gives an entry with 79=A1 and 80=10. A value containing a space or '=' would
		// split wrongly.
		for (String entry : tagValues) {
			FixMessage fixMessage = new FixMessage();
			for (String tagValue : entry.split(" ")) {
				String[] pair = tagValue.split("=");
				fixMessage.setString(Integer.parseInt(pair[0]), pair[1]);
			}
			entries.add(fixMessage);
		}
		return entries;
	}

	/** Asserts each "tag=value" against the message's user-defined fields. */
	private static void assertTags(Message message, String... tagValues) {
		for (String tagValue : tagValues) {
			// Splits at the first '=', so a value containing '=' or quotes stays whole. The full
			// pair doubles as the assertion message.
			int separator = tagValue.indexOf('=');
			assertEquals(tagValue, tagValue.substring(separator + 1),
					message.getUserDefinedField(Integer.parseInt(tagValue.substring(0, separator))));
		}
	}

	@Test
	public void setsConstantsAndCopiesTags() throws Exception {
		// A quoted value is a constant and a bare number copies that tag. So 58=55 copies symbol
		// CTFC, 5000=54 copies side "1", and the quoted "54" stays literal.
		ZOrder order = translate("100=\"XNYS\", 58=55, 5000=54, 5001=\"54\"", false, order("CTF-C1", "CTFC"));

		assertTags(order, "100=XNYS", "58=CTFC", "5000=1", "5001=54");
	}

	@Test
	public void appliesFunctions() throws Exception {
		// Saves a CTFBrokers mapping under custom mappings, GS to one value and MS to a list, for
		// cmlookup to read.
		ConfigManagerFactory.getInstance().getConfigManager().saveConfig("/System Settings/Custom Mappings",
				new Config("CTFBrokers", null, new Config("GS", "GSCO"), new Config("MS", Arrays.asList("MSCO", "MSINT"))));
		ZOrder order = order("CTF-F1", "CTFUN");
		order.Account = "X.Y.Z";
		order.ExecBroker = "GS";

		// On account "X.Y.Z", left gives "X" and right gives "Y.Z", splitting at the first dot.
		// leftchars and rightchars on "CTFUN" give "CTF" and "UN", and concat gives "CTFUN-1".
		// cmlookup by tag 76 (GS) gives GSCO, the literal MS joins its list with a comma, and an
		// unknown key gives empty.
		order = translate("5001=left(1,\".\"), 5002=right(1,\".\"), 5003=leftchars(55,\"3\"), 5004=rightchars(55,\"2\"), "
				+ "5005=concat(55,\"-\",54), 5006=cmlookup(\"CTFBrokers\",76), 5007=cmlookup(\"CTFBrokers\",\"MS\"), "
				+ "5008=cmlookup(\"CTFBrokers\",\"UBS\")", false, order);

		assertTags(order, "5001=X", "5002=Y.Z", "5003=CTF", "5004=UN",
				"5005=CTFUN-1", "5006=GSCO", "5007=MSCO,MSINT", "5008=");
	}

	@Test
	public void looksUpTheSecurityMasterBySymbolOrByAnotherTag() throws Exception {
		Security bySymbol = new Security("CTFSM");
		bySymbol.setValue("RIC", "CTFSM.N");
		SecurityMaster.getInstance().add(bySymbol);
		Security byIsin = new Security("CTFISIN1");
		byIsin.setValue("Sedol", "B0CTF1");
		SecurityMaster.getInstance().add(byIsin);
		ZOrder order = order("CTF-S1", "CTFSM");
		order.SecurityID = "CTFISIN1";

		// SMF.RIC reads the security keyed by the order's symbol. SMF.Sedol(48) keys by the value
		// of tag 48 (CTFISIN1). SMF.RIC(48) finds that security without a RIC and gives empty.
		order = translate("5001=SMF.RIC, 5002=SMF.Sedol(48), 5003=SMF.RIC(48)", false, order);

		assertTags(order, "5001=CTFSM.N", "5002=B0CTF1", "5003=");
	}

	@Test
	public void readsBlotterColumnsOfTheMessagesTicket() throws Exception {
		ZOrder order = order("CTF-B1", "CTFB");
		order.Price = 25;
		order.setOrderQty(300);
		order.setUserDefinedField(5000, "U0");
		Ticket ticket = new Ticket(order);
		ZConnection.getTicketStore().add(ticket);
		OrderReplace replace = new OrderReplace();
		replace.TicketID = ticket.getID();

		// OT.<column> reads the ticket named by the replace's TicketID. Price and quantity come
		// back as doubles ("25.0", "300.0"), and OT.5000 reads UDF 5000 of the ticket's order. The
		// prefix is matched regardless of case.
		replace = translate("5001=OT.Price, 5002=ot.quantity, 5003=OT.5000", false, replace);

		assertTags(replace, "5001=25.0", "5002=300.0", "5003=U0");
		assertEquals(AbstractBlotterAccessor.TicketBlotterAccessor, AbstractBlotterAccessor.getBlotterAccessor("ot"));

		// the blotter enum may be the first of the two classes to load
		ClassLoader fresh = new URLClassLoader(new URL[] {
				AbstractBlotterAccessor.class.getProtectionDomain().getCodeSource().getLocation(),
				StringUtils.class.getProtectionDomain().getCodeSource().getLocation() }, null);
		// The loader has no parent and sees only the two code locations, so the enum is loaded and
		// initialized there before any other class in that loader. Seven constants are expected.
		assertEquals(7, Class.forName(AbstractBlotterAccessor.BLOTTER.class.getName(), true, fresh).getEnumConstants().length);
	}

	@Test
	public void setsReadsAndDropsRepeatingGroupTags() throws Exception {
		ZOrder order = order("CTF-R1", "CTFR");
		// Group 78 gets two entries holding 79 and 80, and group 453 gets one entry.
		order.setListTag(78, group("79=A1 80=10", "79=A2 80=20"));
		order.setListTag(453, group("448=P1"));

		// 78/ gives the entry count 2, and 78/2/79 reads "A2" before the later write to "ACC2".
		// Writes to a third entry are expected to add nothing, since the size stays 2. 78/80=""
		// clears 80 in every entry, 78/1/79="" then leaves the first entry with no tags, and
		// 453/="" removes the whole group.
		order = translate("5001=78/, 5002=78/2/79, 78/2/79=\"ACC2\", 78/3/79=\"ACC3\", 78/3/80=\"\", 78/80=\"\", 78/1/79=\"\", 453/=\"\"",
				false, order);

		assertTags(order, "5001=2", "5002=A2");
		List<IFixMessage> accounts = order.getListTag(78);
		assertEquals(2, accounts.size());
		assertEquals(Arrays.asList(), new ArrayList<Integer>(accounts.get(0).getNonlistTags()));
		assertEquals(Arrays.asList(79), new ArrayList<Integer>(accounts.get(1).getNonlistTags()));
		assertEquals("ACC2", accounts.get(1).getString(79));
		assertNull(order.getListTag(453));

		order.setListTag(124, group("32=100 31=410.25"));
		// "410.25" > "9" is expected to be true, so the comparison is numeric; as text, "4" sorts
		// before "9".
		order = translate("5003=124/1/31, if 124/1/31>\"9\" then 5004=\"Y\" end", false, order);
		assertTags(order, "5003=410.25", "5004=Y");
	}

	@Test
	public void updateRepeatingGroupDropsEntriesWithoutTags() throws Exception {
		ZOrder order = order("CTF-U1", "CTFU");
		order.setListTag(78, group("80=10", "79=A2 80=20"));
		order.setListTag(453, group("448=P1"));
		// After the clears, the first entry of 78 and the only entry of 453 hold no tags.
		// UpdateRepeatingGroup drops such entries and removes a group left empty.
		order = translate("78/80=\"\", 453/448=\"\"", false, order);

		new UpdateRepeatingGroup(78).execute(order);
		new UpdateRepeatingGroup(453).execute(order);

		assertEquals(1, order.getListTag(78).size());
		assertEquals("A2", order.getListTag(78).get(0).getString(79));
		assertNull(order.getListTag(453));
	}

	@Test
	public void runsIfThenElseWithAndOrAndComparisons() throws Exception {
		ZOrder order = order("CTF-I1", "CTFIF");
		order.Price = 10;
		order.setOrderQty(500);
		order.ExecBroker = "Brand";

		// With symbol CTFIF, side 1, price 10, quantity 500 and broker Brand: 5001 is A, 5002 is
		// B, 5003 is Y (10>5, 500<=500, 10>=10), and 5004 is N since both tests fail. 5005 is Y
		// because the bare word Brand is compared literally, and 5008, set before the ifs, stays.
		order = translate("5008=\"to end\", if 55=\"CTFIF\" and 54=\"1\" then 5001=\"A\" else 5001=\"B\" end, "
				+ "if 55=\"X\" or 54=\"2\" then 5002=\"A\" else 5002=\"B\" end, "
				+ "if 44>\"5\" and 38<=\"500\" and 44>=\"10\" then 5003=\"Y\" end, "
				+ "if 44<\"10\" or 38<>\"500\" then 5004=\"Y\" else 5004=\"N\" end, "
				+ "if 76=Brand then 5005=\"Y\" end, "
				// the second operand reads an absent tag as a number, so only short-circuiting passes
				+ "if 54=\"1\" or 44>5999 then 5006=\"Y\" end, if 54=\"2\" and 44>5999 then 5007=\"Y\" else 5007=\"N\" end",
				false, order);

		assertTags(order, "5001=A", "5002=B", "5003=Y", "5004=N", "5005=Y", "5006=Y", "5007=N", "5008=to end");
	}

	@Test
	public void copiesUdfsFromTheTicketsOrder() throws Exception {
		ZOrder order = order("CTF-CP1", "CTFCP");
		order.setUserDefinedField(5000, "U0");
		order.setUserDefinedField(5001, "U1");
		Ticket ticket = new Ticket(order);
		ZConnection.getTicketStore().add(ticket);
		OrderReplace replace = new OrderReplace();
		replace.TicketID = ticket.getID();
		replace.setUserDefinedField(5001, "R1");

		// copyUdf=5000 copies only 5000 from the ticket's order and keeps the replace's own 5001.
		// copyUdf=all then overwrites 5001 with the order's U1.
		replace = translate("copyUdf=5000", false, replace);
		assertTags(replace, "5000=U0", "5001=R1");

		replace = translate("copyUdf=all", false, replace);
		assertEquals("U1", replace.getUserDefinedField(5001));
	}

	@Test
	public void getPartsOfStringSplitsAtTheLastDelimiter() throws Exception {
		// "CTF.X.Y" is split at its last dot into -1206 "CTF.X" and -1207 "Y". With only a
		// delimiter in -1208, the order's symbol BRK with suffix B is split instead.
		ZOrder order = translate("-1205=\"CTF.X.Y\", class=GetPartsOfString", false, order("CTF-P1", "CTFP"));
		assertTags(order, "-1206=CTF.X", "-1207=Y");

		ZOrder bySymbol = order("CTF-P2", "BRK");
		bySymbol.setSymbolSfx("B");
		bySymbol = translate("-1208=\".\", class=GetPartsOfString", false, bySymbol);
		assertTags(bySymbol, "-1206=BRK", "-1207=B");
	}

	@Test
	public void backsUpCriticalTagsOfAnInboundOrderAndRestoresThemOntoItsExecution() throws Exception {
		ZOrder clientOrder = order("CTF-IN1", "CTFCLI");
		clientOrder.SenderCompID = "CTFCLIENT";
		clientOrder.SenderSubID = "CSUB";
		clientOrder.TargetSubID = "TSUB";

		// Inbound translation backs up the original symbol in -1201, sender sub ID in -1202 and
		// target sub ID in -1203. The second run changes 55 again, but -1201 keeps the first
		// original, CTFCLI.
		clientOrder = translate("55=\"CTFINT\", 50=\"OURSUB\", 57=\"OURDESK\"", true, clientOrder);
		clientOrder = translate("55=\"CTFOTHER\"", true, clientOrder);

		assertTags(clientOrder, "55=CTFOTHER", "-1201=CTFCLI", "-1202=CSUB", "-1203=TSUB");

		Ticket ticket = new Ticket(clientOrder);
		Inbox.getInstance().add(ticket);
		// The inbound ticket is looked up through the inbox. The restored execution swaps the sub
		// IDs: its target gets the client's sender sub CSUB and its sender gets TSUB.
		assertRestored(ticket, true, "CTFCLI", "CSUB", "TSUB");

		ZOrder withoutSubIDs = translate("50=\"OURSUB\"", true, order("CTF-IN2", "CTFCLI"));
		// An order with no sender sub ID gets -1202 set to BLANK_SUBSTITUTION rather than left
		// out.
		assertTags(withoutSubIDs, "50=OURSUB", "-1202=BLANK_SUBSTITUTION");
	}

	/** Runs class=RestoreSymbolSubId on the ticket's acknowledgement and checks its symbol, 57 and 50. */
	private static void assertRestored(Ticket ticket, boolean inbound, String symbol, String targetSubID,
			String senderSubID) throws Exception {
		// The execution is made to carry the translated symbol and sub IDs, so the assertions show
		// RestoreSymbolSubId overwrote them.
		Execution execution = ticket.createAcknowledgement();
		execution.setSymbolWithSuffix("CTFINT");
		execution.SenderSubID = "OURDESK";
		execution.TargetSubID = "OURSUB";

		execution = translate("class=RestoreSymbolSubId", inbound, execution);

		assertEquals(symbol, execution.getSymbolWithSuffix());
		assertEquals(targetSubID, execution.TargetSubID);
		assertEquals(senderSubID, execution.SenderSubID);
	}

	@Test
	public void setsCriticalTagsOutboundOnACopyAndRestoresFromTheOutboundOrder() throws Exception {
		ZOrder order = order("CTF-OUT1", "CTFOUT");
		order.setSymbolSfx("L");
		order.SenderSubID = "TRADER";
		order.TargetSubID = "BROKERDESK";
		// Outbound translation works on a copy, so the original order has no 55. The actions
		// returned for this text are a TicketMessageTranslations flagged as changing the symbol.
		ZOrder translated = translate("55=\"CTFO\"", false, order);
		assertEquals("CTFO", translated.getUserDefinedField(55));
		assertNull(order.getUserDefinedField(55));
		assertTrue(((TicketMessageTranslations) ConfigurableTranslatorFactory.getActions("55=\"CTFO\"", false, "D")).isSymbolModified());

		OrderList original = new OrderList();
		original.getOrders().add(order("CTF-L1", "CTFL1"));
		original.getOrders().add(order("CTF-L2", "CTFL2"));
		// The list-level text is applied to the list and to each of its orders, and translating
		// copy() leaves the original orders untouched.
		OrderList list = translate("5030=\"LISTX\", 55=\"CTFL\"", false, original.copy());
		assertEquals("CTFL", list.getUserDefinedField(55));
		for (ZOrder listOrder : list.getOrders()) {
			assertEquals("CTFL", listOrder.getUserDefinedField(55));
			assertEquals("LISTX", listOrder.getUserDefinedField(5030));
		}
		for (ZOrder originalOrder : original.getOrders()) {
			assertNull(originalOrder.getUserDefinedField(55));
			assertNull(originalOrder.getUserDefinedField(5030));
		}

		Ticket ticket = new Ticket(order);
		ZConnection.getTicketStore().add(ticket);
		// Outbound restore reads the order in the ticket store. The symbol becomes "CTFOUT.L", the
		// execution's target sub ID is the order's sender sub TRADER, and its sender sub ID is
		// BROKERDESK.
		assertRestored(ticket, false, "CTFOUT.L", "TRADER", "BROKERDESK");
	}

	@Test
	public void valuesOfEachGetterKind() throws Exception {
		// An empty quoted value reads back as NaN in 38, -1 in 34 and empty in 58. Bare words,
		// including "lefty", stay literal, and escaped quotes inside a constant are unescaped.
		ZOrder order = translate("38=\"\", 34=\"\", 58=\"\", 5001=Brand, 5002=lefty, 5003=\"say \\\"hi\\\"\"", false,
				order("CTF-G1", "CTFG"));

		assertTags(order, "38=NaN", "34=-1", "58=", "5001=Brand", "5002=lefty", "5003=say \"hi\"");
	}

	@Test
	public void refusedTextCarriesEveryError() throws Exception {
		// Each of the twelve comma-separated pieces is expected to give exactly one error, in text
		// order. So index 5 is the if using <, index 6 is lefts, and index 8 is the unknown class.
		List<String> errors = errors("101=, foo, 104=SMF.RIC(abc), 105=78/x/79, 106=78/0/79, if 55<\"X\" then 107=\"1\" end, "
				+ "108=lefts(55,\"1\"), 109=left(55), class=CTFNoSuchTranslator, copyUdf=78/1/2, 110=IT.Name, "
				+ "if 55=\"A\" and 54=\"1\" or 54=\"2\" then 111=\"1\" end", "D");
		assertEquals(errors.toString(), 12, errors.size());
		assertTrue(errors.get(0).contains("101="));
		assertTrue(errors.get(5).contains("Operator <"));
		assertTrue(errors.get(6).contains("lefts"));
		assertTrue(errors.get(8).contains("CTFNoSuchTranslator"));

		// For message type E, copyUdf, GetPartsOfString and OT are each refused, giving three
		// errors.
		assertEquals(3, errors("copyUdf=5000, class=GetPartsOfString, 5001=OT.Price", "E").size());
		// A function call nested inside another function's arguments is refused.
		assertTrue(errors("5001=left(concat(55,\"x\"),\".\")", "D").get(0).contains("opening bracket"));
		assertTrue(errors("5001=\"abc", "D").get(0).contains("closing quote"));
		assertTrue(errors("if 55=\"A\" then 5001=\"B\"", "D").get(0).contains("If condition"));
		try {
			// Tested on the if grammar directly, the quoted "the end" followed by end is expected
			// to be refused as a repeated keyword.
			ConfigGrammer.IF_ACTION_GRAMMER.getTokens("if 55=\"A\" then 5001=\"the end\" end");
			fail();
		} catch (IncorrectConfigGrammerException e) {
			assertTrue(e.getMessage().contains("repeated"));
		}
	}
}
