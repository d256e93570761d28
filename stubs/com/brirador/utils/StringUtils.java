/*
 * Stand-in for the host's string helpers (com.brirador.utils.StringUtils).
 */
package com.brirador.utils;

public final class StringUtils {

	public static final String EMPTY = "";
	public static final String SPACE = " ";

	private StringUtils() {
	}

	public static boolean isNullOrEmpty(String value) {
		return value == null || value.length() == 0;
	}

	public static boolean isNullOrWhitespace(String value) {
		return value == null || value.trim().length() == 0;
	}
}
