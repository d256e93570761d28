/*
 * Stand-in for the host's date helpers (com.brirador.utils.format.Dates).
 */
package com.brirador.utils.format;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class Dates {

	private Dates() {
	}

	/** The local time now, as shown to the user (HH:mm:ss). */
	public static String getDisplayLocalTime() {
		return new SimpleDateFormat("HH:mm:ss").format(new Date());
	}

	/** A FIX UTC timestamp (yyyyMMdd-HH:mm:ss with optional .SSS); unparsable text throws IllegalArgumentException. */
	public static Date parseFixUtcTimestamp(String timestamp) {
		SimpleDateFormat format = new SimpleDateFormat(timestamp != null && timestamp.length() > 17 ? "yyyyMMdd-HH:mm:ss.SSS" : "yyyyMMdd-HH:mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		format.setLenient(false);
		try {
			return format.parse(timestamp);
		} catch (ParseException | NullPointerException e) {
			throw new IllegalArgumentException("Not a FIX UTC timestamp: " + timestamp, e);
		}
	}
}
