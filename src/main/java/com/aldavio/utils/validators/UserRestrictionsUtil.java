/*
 * Decides whether a symbol message passes user restriction preferences, taking the user as the
 * user group of the message's basket symbol entry. The order, replace and cancel checks all
 * delegate to isValid.
 */
package com.aldavio.utils.validators;

import com.brirador.base.Basket;
import com.brirador.base.BasketSymbolStatus;
import com.brirador.message.OrderCancel;
import com.brirador.message.OrderReplace;
import com.brirador.message.SymbolMessage;
import com.brirador.message.ZOrder;
import com.brirador.sahara.communicator.ZConnection;
import com.brirador.utils.Log;
import com.aldavio.utils.preference.UserRestrictionsPreferences;

public class UserRestrictionsUtil
{
	private static final UserRestrictionsPreferences pref = UserRestrictionsPreferences.getInstance();

	public static boolean isValid(SymbolMessage symbolMessage)
	{
		if (symbolMessage != null)
		{
			// A test symbol passes for any user; otherwise the message passes unless its user is
			// restricted. A null message fails.
			return ((pref.isTestSymbol(symbolMessage.getSymbolWithSuffix()) || !pref.isRestrictedUser(getUser(symbolMessage))));
		}

		return false;
	}

	public static boolean isValidOrder(ZOrder order)
	{
		return isValid(order);
	}

	public static boolean isValidOrderReplace(OrderReplace orderReplace)
	{
		return isValid(orderReplace);
	}

	public static boolean isValidOrderCancel(OrderCancel orderCancel)
	{
		return isValid(orderCancel);
	}

	public static String getUser(SymbolMessage message)
	{
		// Returns null when the basket is missing or holds no entry for the symbol.
		Basket basket = ZConnection.getBasketStore().get(message.getBasketID());
		BasketSymbolStatus bss = null;

		if (basket != null)
		{
			// The suffixed symbol is tried first and then the plain symbol, with a warning logged
			// at each miss.
			bss = basket.getSymbol(message.getSymbolWithSuffix());

			if (bss == null)
			{
				Log.warning("UserRestrictionsUtil", "getUser", "Unable to get the BSS from the basket: " + basket.getID()
						+ " using the symbol with suffix: "
						+ message.getSymbolWithSuffix() + " so trying to get it using only symbol.");
				bss = basket.getSymbol(message.getSymbol());
				if (bss == null)
				{
					Log.warning("UserRestrictionsUtil", "getUser",
							"Unable to get the BSS from the basket even using the symbol : " + message.getSymbol());
				}
			}

			if (bss != null)
			{
				return bss.getUserGroup();
			}
		}

		return null;
	}
}
