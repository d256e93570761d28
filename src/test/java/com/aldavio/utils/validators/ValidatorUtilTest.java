/*
 * Tests ValidatorUtil together with MessageUtil and SecurityMasterUtil. The areas covered are
 * stamping a symbol's user group into an order, checking edited shares against pending requests on
 * inbound tickets, the "do not send" value for each FIX tag type including custom type mappings,
 * and valuing orders in local currency and USD. Baskets, securities and configs go into shared
 * stores; the custom mapping is removed in finally.
 */
package com.aldavio.utils.validators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

import com.aldavio.configuration.Config;
import com.aldavio.configuration.ConfigManagerFactory;
import com.aldavio.configuration.IConfigManager;
import com.aldavio.configuration.mapping.CustomMappingAccess;
import com.brirador.base.Basket;
import com.brirador.base.BasketSymbolStatus;
import com.brirador.base.EditBSS;
import com.brirador.base.Security;
import com.brirador.base.Ticket;
import com.brirador.message.Execution;
import com.brirador.message.OrderCancel;
import com.brirador.message.OrderReplace;
import com.brirador.message.ZOrder;
import com.brirador.sahara.communicator.ZConnection;
import com.brirador.utils.SecurityMaster;

public class ValidatorUtilTest {

	/**
	 * Used both as basket ID and SenderCompID of every test order.
	 */
	private static final String BASKET_ID = "VALIDATORUTILTEST";

	private static ZOrder order(String symbol, String ordType, double price, double quantity) {
		ZOrder order = new ZOrder();
		order.SenderCompID = BASKET_ID;
		order.setClOrdID(symbol);
		order.setBasketID(BASKET_ID);
		order.setSymbol(symbol);
		order.OrdType = ordType;
		order.Price = price;
		order.setOrderQty(quantity);
		return order;
	}

	@Test
	public void writesTheUserGroupOfTheBasketSymbol() {
		Basket basket = new Basket(BASKET_ID);
		BasketSymbolStatus bss = new BasketSymbolStatus("VUT1", "1");
		bss.setUserGroup("desk1");
		basket.addSymbol(bss);
		ZConnection.getBasketStore().put(BASKET_ID, basket);

		ZOrder order = order("VUT1", "2", 10, 100);
		ValidatorUtil.setUserID(order);
		// -970 receives the basket symbol's user group. A symbol missing from the basket leaves it
		// unset.
		assertEquals("desk1", order.getUserDefinedField(-970));
		ZOrder unknown = order("VUT2", "2", 10, 100);
		ValidatorUtil.setUserID(unknown);
		assertNull(unknown.getUserDefinedField(-970));
	}

	@Test
	public void editedSharesMustFitThePendingRequestOfTheInboundTicket() throws Exception {
		// This basket is passed directly and is not put in the basket store.
		Basket basket = new Basket(BASKET_ID + ".EDIT");
		BasketSymbolStatus bss = new BasketSymbolStatus("VUT3", "1");
		basket.addSymbol(bss);
		EditBSS edit = new EditBSS("VUT3");
		// With no "b" value, or with no inbound tickets, the edit is not taken from an incoming
		// message.
		assertFalse(ValidatorUtil.isEditbssSharesFromIncomingMsg(basket, edit));
		edit.put("b", 80d);
		assertFalse(ValidatorUtil.isEditbssSharesFromIncomingMsg(basket, edit));

		Ticket replaced = new Ticket(order("VUT3R", "2", 10, 100));
		bss.addInboundTicket(replaced);
		OrderReplace replace = new OrderReplace();
		replace.setClOrdID("VUT3R2");
		replace.setOrderQty(80);
		replaced.bind(replace);
		// The replace pending on the inbound ticket asks for 80, matching the edit, so it is
		// accepted.
		assertTrue(ValidatorUtil.isEditbssSharesFromIncomingMsg(basket, edit));
		edit.put("b", 70d);
		// A value that matches no pending request throws instead of returning false.
		assertRefused(basket, edit);

		Ticket canceled = new Ticket(order("VUT3C", "2", 10, 100));
		canceled.execute(canceled.createFill(10, 75, "S1", null), true);
		bss.addInboundTicket(canceled);
		OrderCancel cancel = new OrderCancel();
		cancel.setClOrdID("VUT3C2");
		canceled.bind(cancel);
		// After a pending cancel on a partly filled ticket, 70 is still refused and 75 is
		// accepted.
		assertRefused(basket, edit);
		edit.put("b", 75d);
		assertTrue(ValidatorUtil.isEditbssSharesFromIncomingMsg(basket, edit));
	}

	/**
	 * fail() throws an AssertionError, which is not an Exception, so it escapes the catch and the
	 * test fails if nothing was thrown.
	 */
	private static void assertRefused(Basket basket, EditBSS edit) {
		try {
			ValidatorUtil.isEditbssSharesFromIncomingMsg(basket, edit);
			fail();
		} catch (Exception expected) {
			assertTrue(expected.getMessage().startsWith("Editing of bss not possible"));
		}
	}

	@Test
	public void doNotSendValueFollowsTheTagsDataType() {
		// Built-in types: integer tag 34 gives "-1", double tag 38 gives "NaN", and the string tag
		// 1 gives "".
		assertEquals("-1", ValidatorUtil.getDoNotSendValue(34));
		assertEquals("NaN", ValidatorUtil.getDoNotSendValue(38));
		assertEquals("", ValidatorUtil.getDoNotSendValue(1));

		IConfigManager manager = ConfigManagerFactory.getInstance().getConfigManager();
		// FixTagDataType maps a type name to one tag or a list of tags.
		manager.saveConfig(CustomMappingAccess.CUSTOM_MAPPINGS_PATH, new Config("FixTagDataType", null,
				new Config("DOUBLE", Arrays.asList("9102", "9103")), new Config("STRING", "9104")));
		try {
			assertEquals("NaN", ValidatorUtil.getDoNotSendValue(9103));
			assertEquals("", ValidatorUtil.getDoNotSendValue(9104));
			// The second save replaces the first, and the new types take effect at once: 9101
			// becomes INT_LONG, and an unlisted tag falls back to "".
			manager.saveConfig(CustomMappingAccess.CUSTOM_MAPPINGS_PATH, new Config("FixTagDataType", null,
					new Config("INT_LONG", "9101"), new Config("DOUBLE", Arrays.asList("9102", "9103"))));
			assertEquals("-1", ValidatorUtil.getDoNotSendValue(9101));
			assertEquals("NaN", ValidatorUtil.getDoNotSendValue(9102));
			assertEquals("", ValidatorUtil.getDoNotSendValue(9105));
		} finally {
			manager.deleteConfig(CustomMappingAccess.CUSTOM_MAPPINGS_PATH, "FixTagDataType");
		}
	}

	@Test
	public void valuesOrdersAtLimitPriceOrMidInLocalCurrencyAndUSD() {
		Security security = new Security("VUT4");
		security.setValue("ExchangeRate", "1.5");
		SecurityMaster.getInstance().add(security);
		assertEquals(1.5, SecurityMasterUtil.getExchangeRateFromSMF("VUT4"), 0);
		// An instrument missing from the security master gets rate 1.
		assertEquals(1, SecurityMasterUtil.getExchangeRateFromSMF("VUT.UNKNOWN"), 0);

		ZOrder limit = order("VUT4", "2", 10, 100);
		// Limit order value is 10 × 100 = 1000 local, and 1000 × 1.5 = 1500 USD.
		assertEquals(1000, ValidatorUtil.valueInLocalCurrency(limit), 1e-9);
		assertEquals(1500, ValidatorUtil.valueInUSD(limit), 1e-9);

		ZOrder market = order("VUT4", "1", 0, 100);
		market.BidPx = 9;
		market.AskPx = 11;
		// A market order is valued at mid, (9 + 11) / 2 = 10, giving 1000 and 1500.
		assertEquals(1000, MessageUtil.getOrderValue(market), 1e-9);
		assertEquals(1500, MessageUtil.getOrderValueInUSD(market), 1e-9);
		market.BidPx = 0;
		// With no bid there is no mid, and the value is 0.
		assertEquals(0, MessageUtil.getOrderValue(market), 0);

		OrderReplace replace = new OrderReplace();
		replace.OrdType = "4";
		// OrdType "4" (stop limit) counts as a limit. A market order does not, and neither does an
		// Execution, which has no order type.
		assertTrue(MessageUtil.isLimit(replace));
		assertFalse(MessageUtil.isLimit(market));
		assertFalse(MessageUtil.isLimit(new Execution()));
	}
}
