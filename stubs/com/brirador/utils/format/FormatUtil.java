/*
 * Stand-in for the host's number parsing helpers (com.brirador.utils.format.FormatUtil):
 * parse a text, or give the default when it is empty or not a number.
 */
package com.brirador.utils.format;

public final class FormatUtil {

	private FormatUtil() {
	}

	public static double parseDouble(String value, double defaultValue) {
		try {
			return Double.parseDouble(value.trim());
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}

	public static long parseLong(String value, long defaultValue) {
		try {
			return Long.parseLong(value.trim());
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}

	public static int parseInt(String value, int defaultValue) {
		try {
			return Integer.parseInt(value.trim());
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}
}
