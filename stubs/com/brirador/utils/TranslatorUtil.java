/*
 * Stand-in for the host's translator helpers (com.brirador.utils.TranslatorUtil).
 */
package com.brirador.utils;

import com.brirador.base.Security;

public final class TranslatorUtil {

	private TranslatorUtil() {
	}

	/**
	 * A custom security master column of the security, or of the symbol's security when none is
	 * given; the symbol itself when there is no such security or value.
	 */
	public static String getCustomSMFColVal(Security security, String symbol, String column) {
		if (security == null) {
			security = SecurityMaster.getInstance().getSecurity(symbol);
		}
		String value = security == null ? null : security.getValue(column);
		return value == null || value.length() == 0 ? symbol : value;
	}
}
