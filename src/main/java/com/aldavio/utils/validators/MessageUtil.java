/*
 * Computes an order's notional value, quantity times price, in local currency or converted to USD
 * with the security master's exchange rate. Limit orders use their own price; other orders use the
 * bid/ask midpoint, or zero when either side is zero.
 */
package com.aldavio.utils.validators;

import com.brirador.message.Message;
import com.brirador.message.OrderReplace;
import com.brirador.message.ZOrder;

public class MessageUtil
{
	private MessageUtil()
	{}

	public static double getOrderValueInUSD(ZOrder order)
	{
		return getOrderValue(order) * SecurityMasterUtil.getExchangeRateFromSMF(order.getSymbolWithSuffix());
	}

	public static double getOrderValue(ZOrder order)
	{
		double price = 0d;
		if (isLimit(order))
		{
			price = order.Price;
		}
		else if (order.BidPx == 0 || order.AskPx == 0)
		{
			price = 0d;
		}
		else
		{
			// Set price to the midpoint of bid and ask
			price = (order.BidPx + order.AskPx) / 2;
		}
		// For example, 100 shares with bid 10 and ask 10.2 give 100 × 10.1 = 1010.
		return order.getOrderQuantity() * price;
	}

	public static boolean isLimit(Message message)
	{
		boolean limit = false;
		// Only types 1 and 7 can count as limit; any other type returns false.
		switch (message.getType())
		{
			case 1:
				ZOrder order = (ZOrder) message;
				limit = ZOrder.isLimit(order.getOrdType());
				break;
			case 7:
				OrderReplace replace = (OrderReplace) message;
				limit = ZOrder.isLimit(replace.getOrderType());
				break;
			default:
		}
		return limit;
	}
}
