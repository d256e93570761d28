/*
 * Stand-in for the host's field helpers (com.brirador.utils.Fields).
 */
package com.brirador.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class Fields {

	private Fields() {
	}

	/** The value rounded half up to the given number of decimals. */
	public static double format_double(double value, int decimals) {
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return value;
		}
		return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
	}

	/** FIX side buy (1) or buy minus (3). */
	public static boolean isBuySide(String side) {
		return "1".equals(side) || "3".equals(side);
	}

	/** FIX side sell (2), sell plus (4), sell short (5) or sell short exempt (6). */
	public static boolean isSellSide(String side) {
		return "2".equals(side) || "4".equals(side) || "5".equals(side) || "6".equals(side);
	}
}
