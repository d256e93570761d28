/*
 * Stand-in for the host's tick rule factory (com.brirador.base.TickRuleFactory): the rule counts
 * the decimals of the tick size written out in full, e.g. 0.01 needs 2 and 1/128 needs 7.
 */
package com.brirador.base;

import java.math.BigDecimal;

public final class TickRuleFactory {

	private static final ITickRule TICK_RULE = new ITickRule() {
		public int getNumOfDecimals(double tickSize) {
			return Math.max(0, BigDecimal.valueOf(tickSize).stripTrailingZeros().scale());
		}
	};

	private TickRuleFactory() {
	}

	public static ITickRule getTickRule() {
		return TICK_RULE;
	}
}
