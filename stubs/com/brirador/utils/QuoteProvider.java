/*
 * Stand-in for the host's quote feed (com.brirador.utils.QuoteProvider): the latest quote given
 * for each symbol.
 */
package com.brirador.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.brirador.sahara.quotefeed.Quote;

public final class QuoteProvider {

	private static final Map<String, Quote> QUOTES = new ConcurrentHashMap<String, Quote>();

	private QuoteProvider() {
	}

	public static void update(Quote quote) {
		QUOTES.put(quote.getSymbol(), quote);
	}

	/** The latest quote for the symbol, or null. */
	public static Quote getQuote(String symbol) {
		return symbol == null ? null : QUOTES.get(symbol);
	}
}
