/*
 * Stand-in for the host's futures maturity helper (com.brirador.utils.MaturityMonthYearUtil).
 */
package com.brirador.utils;

import java.util.Calendar;

public final class MaturityMonthYearUtil {

	private static final String MONTH_CODES = "FGHJKMNQUVXZ";

	private MaturityMonthYearUtil() {
	}

	/**
	 * The FIX MaturityMonthYear (yyyyMM) of a futures month code (F=January ... Z=December) and
	 * the last digit of the year, taking the first such year from this year on; "" for an unknown
	 * month code.
	 */
	public static String parseMaturityMonthYear(int yearDigit, String monthCode) {
		int month = monthCode == null || monthCode.length() != 1 ? -1 : MONTH_CODES.indexOf(monthCode.toUpperCase());
		if (month < 0) {
			return "";
		}
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		int year = thisYear - thisYear % 10 + yearDigit;
		if (year < thisYear) {
			year += 10;
		}
		return String.format("%d%02d", year, month + 1);
	}
}
