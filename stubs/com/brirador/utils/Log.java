/*
 * Stand-in for the host order-management system's logger (com.brirador.utils.Log).
 * Not the host's code: it hands every call on to java.util.logging.
 */
package com.brirador.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class Log {

	private Log() {
	}

	private static void log(Level level, String cls, String method, String msg, Throwable t) {
		Logger.getLogger(String.valueOf(cls)).logp(level, cls, method, msg, t);
	}

	public static boolean isLogDebug() {
		return Logger.getLogger("").isLoggable(Level.FINE);
	}

	public static void debug(String cls, String method, String msg) {
		log(Level.FINE, cls, method, msg, null);
	}

	public static void info(String cls, String method, String msg) {
		log(Level.INFO, cls, method, msg, null);
	}

	public static void info(String cls, String method, String msg, Throwable t) {
		log(Level.INFO, cls, method, msg, t);
	}

	public static void notice(String cls, String method, Object msg) {
		log(Level.INFO, cls, method, String.valueOf(msg), null);
	}

	public static void notice(String cls, String method, String msg, Throwable t) {
		log(Level.INFO, cls, method, msg, t);
	}

	public static void warning(String cls, String method, String msg) {
		log(Level.WARNING, cls, method, msg, null);
	}

	public static void warning(String cls, String method, Exception e) {
		log(Level.WARNING, cls, method, String.valueOf(e), e);
	}

	public static void error(String cls, String method, String msg) {
		log(Level.SEVERE, cls, method, msg, null);
	}

	public static void error(String cls, String method, String msg, Throwable t) {
		log(Level.SEVERE, cls, method, msg, t);
	}

	/** The fourth argument is a detail (a message text or an array of values) added to the text. */
	public static void error(String cls, String method, String msg, Object detail) {
		String text = detail instanceof Object[] ? java.util.Arrays.toString((Object[]) detail) : String.valueOf(detail);
		log(Level.SEVERE, cls, method, msg + text, null);
	}
}
