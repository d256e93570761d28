/*
 * Tests how PairUtils matches legs into pairs, finds a leg's partner and checks a pair limit
 * price, using legs held in one basket. The constructor puts that basket in the shared ZConnection
 * basket store. Each leg made by leg() is added to it, so PairUtils can reach a partner through
 * the basket ID and link symbol a leg carries. link() writes the four UDFs that tie a leg to its
 * partner, and linkedLegs() applies it in both directions.
 */
package com.aldavio.utils.pairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Set;

import org.junit.Test;

import com.brirador.base.Basket;
import com.brirador.base.BasketSymbolStatus;
import com.brirador.sahara.communicator.ZConnection;

public class PairUtilsTest {

	private static final String BASKET_ID = "PAIRUTILSTEST";
	private final Basket basket = new Basket(BASKET_ID);

	/**
	 * JUnit builds a new instance for each test, so each test replaces the stored basket with a
	 * fresh one under the same ID before any lookup runs.
	 */
	public PairUtilsTest() {
		ZConnection.getBasketStore().put(BASKET_ID, basket);
	}

	private BasketSymbolStatus leg(String symbol, String side) {
		BasketSymbolStatus bss = new BasketSymbolStatus(symbol, side);
		basket.addSymbol(bss);
		return bss;
	}

	/**
	 * The next test shows that the partner's link back counts: a different pair ID, pair side or
	 * link symbol on the partner makes the lookup fail.
	 */
	private static void link(BasketSymbolStatus bss, String pairID, BasketSymbolStatus other, String pairSide) {
		bss.setUDF(PairUtils.PAIR_ID, pairID);
		bss.setUDF(PairUtils.PAIR_LINK_BASKET_ID, BASKET_ID);
		bss.setUDF(PairUtils.PAIR_LINK_SYMBOL, other.getSymbol());
		bss.setUDF(PairUtils.PAIR_SIDE, pairSide);
	}

	/** A buy leg and a sell leg linked to each other as pair pairID. */
	private BasketSymbolStatus[] linkedLegs(String pairID, String sellSide, String pairSide) {
		// The buy leg always has side "1". The sell leg's side is passed in, so both "5" and "2"
		// can be tried.
		BasketSymbolStatus buyLeg = leg(pairID + "B", "1");
		BasketSymbolStatus sellLeg = leg(pairID + "S", sellSide);
		link(buyLeg, pairID, sellLeg, pairSide);
		link(sellLeg, pairID, buyLeg, pairSide);
		return new BasketSymbolStatus[] {buyLeg, sellLeg};
	}

	@Test
	public void pairsLinkedLegsAndTwoUnlinkedLegsOfOppositeSides() throws Exception {
		BasketSymbolStatus[] legs = linkedLegs("P1", "5", PairUtils.SELL_PAIR);
		BasketSymbolStatus buyLeg = legs[0];
		BasketSymbolStatus sellLeg = legs[1];
		BasketSymbolStatus loneBuy = leg("U1B", "1");
		BasketSymbolStatus loneSell = leg("U1S", "2");

		// The legs are passed in mixed order. The linked pair is matched through its UDFs, and the
		// two lone legs of opposite sides become a BUY_PAIR.
		Set<Pair> pairs = PairUtils.getPairs(Arrays.asList(sellLeg, loneBuy, buyLeg, loneSell));

		assertEquals(2, pairs.size());
		assertTrue(pairs.contains(new Pair(buyLeg, sellLeg, PairUtils.SELL_PAIR)));
		assertTrue(pairs.contains(new Pair(loneBuy, loneSell, PairUtils.BUY_PAIR)));
		for (Pair pair : pairs) {
			// In this SELL_PAIR the sell-side leg holds the long position and the buy leg the
			// short one. In the lone BUY_PAIR the buy leg is long.
			assertSame(pair.isBuyPair() ? loneBuy : sellLeg, pair.getLongPositionBss());
			assertSame(pair.isBuyPair() ? loneSell : buyLeg, pair.getShortPositionBss());
		}
		// getListOfBSS flattens the two pairs back into their four legs.
		assertEquals(4, PairUtils.getListOfBSS(pairs).size());
	}

	@Test
	public void leavesOutLegsWhosePartnerIsMissingOrDoesNotLinkBack() throws Exception {
		BasketSymbolStatus[] legs = linkedLegs("P2", "2", PairUtils.BUY_PAIR);
		BasketSymbolStatus buyLeg = legs[0];
		BasketSymbolStatus sellLeg = legs[1];
		assertSame(sellLeg, PairUtils.getOtherPairBSS(buyLeg));
		// getOtherPairBSS finds the partner in the basket, yet a linked leg whose partner is not
		// in the input list gives no pair.
		assertTrue(PairUtils.getPairs(Arrays.asList(buyLeg)).isEmpty());

		// This and the next two changes each break the link back from the partner in one way: the
		// pair ID, then the pair side, then the symbol it links to. Each one makes the lookup
		// return null.
		sellLeg.setUDF(PairUtils.PAIR_ID, "OTHER");
		assertNull(PairUtils.getOtherPairBSS(buyLeg));
		link(sellLeg, "P2", buyLeg, PairUtils.SELL_PAIR);
		assertNull(PairUtils.getOtherPairBSS(buyLeg));
		link(sellLeg, "P2", leg("P2X", "1"), PairUtils.BUY_PAIR);
		assertNull(PairUtils.getOtherPairBSS(buyLeg));
		// With the link broken both legs are left out, and they are not paired as lone legs
		// either, though their sides differ.
		assertTrue(PairUtils.getPairs(Arrays.asList(buyLeg, sellLeg)).isEmpty());
	}

	@Test
	public void pairLimitPriceIsValidWhenBothLegsAgreeOnAPriceOfAtLeastZero() {
		BasketSymbolStatus buyLeg = leg("P3B", "1");
		BasketSymbolStatus sellLeg = leg("P3S", "2");
		// With no PAIR_LIMIT_PRICE on either leg the pair counts as valid. A price on only one
		// leg, a negative price, or text that is not a number makes it invalid.
		Pair pair = new Pair(buyLeg, sellLeg, PairUtils.BUY_PAIR);
		assertTrue(PairUtils.hasValidPairLimitPrice(pair));
		buyLeg.setUDF(PairUtils.PAIR_LIMIT_PRICE, "1.5");
		assertFalse(PairUtils.hasValidPairLimitPrice(pair));
		sellLeg.setUDF(PairUtils.PAIR_LIMIT_PRICE, "1.5");
		assertTrue(PairUtils.hasValidPairLimitPrice(pair));
		buyLeg.setUDF(PairUtils.PAIR_LIMIT_PRICE, "-1");
		sellLeg.setUDF(PairUtils.PAIR_LIMIT_PRICE, "-1");
		assertFalse(PairUtils.hasValidPairLimitPrice(pair));
		buyLeg.setUDF(PairUtils.PAIR_LIMIT_PRICE, "x");
		sellLeg.setUDF(PairUtils.PAIR_LIMIT_PRICE, "x");
		assertFalse(PairUtils.hasValidPairLimitPrice(pair));
	}
}
