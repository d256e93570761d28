/*
 * Checks UserRestrictionsUtil. Each message is placed on a basket symbol whose user group decides
 * the outcome against the "/UserRestrictions" config, and symbols listed as test symbols are
 * exempt. The config is saved before the checks and deleted in finally.
 */
package com.aldavio.utils.validators;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import com.aldavio.configuration.Config;
import com.aldavio.configuration.ConfigManagerFactory;
import com.aldavio.configuration.IConfigManager;
import com.brirador.base.Basket;
import com.brirador.base.BasketSymbolStatus;
import com.brirador.message.OrderCancel;
import com.brirador.message.OrderReplace;
import com.brirador.message.SymbolMessage;
import com.brirador.message.ZOrder;
import com.brirador.sahara.communicator.ZConnection;

public class UserRestrictionsUtilTest {

	/**
	 * Sets the basket ID and symbol that the util uses to look up the symbol's user group.
	 */
	private static <T extends SymbolMessage> T on(T message, String symbol) {
		message.setBasketID("USERRESTRICTIONSUTILTEST");
		message.setSymbol(symbol);
		return message;
	}

	@Test
	public void refusesRestrictedUserGroupsUnlessTheSymbolIsATestSymbol() {
		Basket basket = new Basket("USERRESTRICTIONSUTILTEST");
		// Two symbols share the restricted group and one of them is a test symbol, so the
		// exemption is shown apart from the group check.
		String[][] symbols = {{"URU1", "RestrictedDesk"}, {"URU.T", "RestrictedDesk"}, {"URU2", "FreeDesk"}};
		for (String[] symbol : symbols) {
			BasketSymbolStatus bss = new BasketSymbolStatus(symbol[0], "1");
			bss.setUserGroup(symbol[1]);
			basket.addSymbol(bss);
		}
		ZConnection.getBasketStore().put(basket.getID(), basket);
		IConfigManager manager = ConfigManagerFactory.getInstance().getConfigManager();
		// The restricted user is given in lower case while the group is "RestrictedDesk", and
		// orders on URU1 are still refused.
		manager.saveConfig("/UserRestrictions", new Config("default", null,
				new Config("Restricted Users", Arrays.asList("restricteddesk")),
				new Config("Test Symbols", Arrays.asList("URU.T"))));
		try {
			assertFalse(UserRestrictionsUtil.isValidOrder(on(new ZOrder(), "URU1")));
			assertFalse(UserRestrictionsUtil.isValidOrderCancel(on(new OrderCancel(), "URU1")));
			assertTrue(UserRestrictionsUtil.isValidOrderReplace(on(new OrderReplace(), "URU.T")));
			assertTrue(UserRestrictionsUtil.isValidOrder(on(new ZOrder(), "URU2")));
			// A null message is refused.
			assertFalse(UserRestrictionsUtil.isValid(null));
			// A message with no basket or symbol is accepted, as no restricted group can be found
			// for it.
			assertTrue(UserRestrictionsUtil.isValidOrder(new ZOrder()));
		} finally {
			// Removing the config keeps the restriction from affecting other tests in the same
			// configuration store.
			manager.deleteConfig("/UserRestrictions", "default");
		}
	}
}
