/*
 * Finds and validates pairs of basket-symbol statuses that are linked through UDF fields, and
 * groups a list of them into Pair objects. Each leg names its partner by basket ID and symbol, and
 * getOtherPairBSS resolves that link through the basket store. It accepts the partner only when
 * both legs agree on side code and pair ID and the partner links back. getPairs builds Pairs from
 * those links, and also from exactly two unlinked legs on opposite sides. hasValidPairLimitPrice
 * checks a Pair's shared limit price, and getListOfBSS flattens Pairs back into legs.
 */
package com.aldavio.utils.pairs;

import com.brirador.base.Basket;
import com.brirador.base.BasketSymbolStatus;
import com.brirador.sahara.communicator.ZConnection;
import com.brirador.utils.Fields;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PairUtils {

    /**
     * UDF keys read from each leg; PAIR_SIDE holds BUY_PAIR or SELL_PAIR.
     */
    public static String PAIR_LINK_BASKET_ID  = "PAIR_LINK_BASKET_ID";
    public static String PAIR_LINK_SYMBOL     = "PAIR_LINK_SYMBOL";
    public static String PAIR_ID              = "PAIR_ID";
    public static String PAIR_SIDE            = "PAIR_SIDE";
    public static String PAIR_LIMIT_PRICE     = "PAIR_LIMIT_PRICE";

    public static String BUY_PAIR             = "1";
    public static String SELL_PAIR            = "2";

    public static String getPairsLimitPrice(BasketSymbolStatus bss) {
        return bss.getUDF(PAIR_LIMIT_PRICE);
    }

    public static boolean isBSSPartOfPair(BasketSymbolStatus bss) {
        // A leg counts as paired when its PAIR_ID is non-blank after trimming; this says nothing
        // about whether the partner exists or links back.
        return bss.getUDF(PAIR_ID).trim().length() != 0;
    }

    public static String getPairSide(BasketSymbolStatus bss) {
        return bss.getUDF(PAIR_SIDE).trim();
    }

    /**
     * Returns null at the first failed check rather than throwing: an empty link, a side other
     * than "1" or "2" on either leg, differing sides, an empty or differing PAIR_ID, a basket or
     * symbol missing from the store, or a partner whose own link does not name this leg's basket
     * and symbol.
     */
    public static BasketSymbolStatus getOtherPairBSS(BasketSymbolStatus bss) throws Exception {
        String pairBasketID = bss.getUDF(PAIR_LINK_BASKET_ID);
        String pairSymbol = bss.getUDF(PAIR_LINK_SYMBOL);
        String pairSide = bss.getUDF(PAIR_SIDE);

        if ("".equals(pairBasketID) || "".equals(pairSymbol) || (!BUY_PAIR.equals(pairSide) && !SELL_PAIR.equals(pairSide)))
            return null;

        Basket pairBasket = ZConnection.getBasketStore().get(pairBasketID);
        if (pairBasket == null)
            return null;

        BasketSymbolStatus pairBSS = pairBasket.getSymbol(pairSymbol);
        if (pairBSS == null)
            return null;

        String pairBssSide = pairBSS.getUDF(PAIR_SIDE);

        // Pair refs missing on one side or the other
        if (!BUY_PAIR.equals(pairBssSide) && !SELL_PAIR.equals(pairBssSide))
            return null;
        
        // Pair refs are different
        if (!pairSide.equals(pairBssSide))
            return null;
        
        // If PAIR_ID = ""
        if (bss.getUDF(PAIR_ID).equals("") || pairBSS.getUDF(PAIR_ID).equals(""))
            return null;
        
        // Pair ids are different
        if (!bss.getUDF(PAIR_ID).equals(pairBSS.getUDF(PAIR_ID)))
            return null;

        String basketID = pairBSS.getUDF(PAIR_LINK_BASKET_ID);
        String symbol = pairBSS.getUDF(PAIR_LINK_SYMBOL);

        // The pair on the other side isn't the same pair
        if (!bss.getBasketID().equals(basketID) || !bss.getSymbol().equals(symbol))
            return null;

        return pairBSS;
    }

    /**
     * Both legs of a valid link produce equal Pairs, so the Set keeps one; for example, buy leg A
     * and sell leg B linked with side "1" give buy=A, sell=B from A and also buy=A, sell=B from B.
     */
    public static Set<Pair> getPairs(List<BasketSymbolStatus> bsses) throws Exception {
        Set<BasketSymbolStatus> ignoredBsses = new HashSet<BasketSymbolStatus>();
        Set<BasketSymbolStatus> ignoredPairBsses = new HashSet<BasketSymbolStatus>();
        Set<Pair> pairs = new HashSet<Pair>();

        for (BasketSymbolStatus bss : bsses) {
            if (PairUtils.isBSSPartOfPair(bss)) {
                BasketSymbolStatus pairBss = PairUtils.getOtherPairBSS(bss);

                // Legs whose partner is not in the given list are set aside and not paired.
                if (!bsses.contains(pairBss)) {
                    ignoredPairBsses.add(bss);
                } else {
                    BasketSymbolStatus buyBSS = (bss.isBuySide()) ? bss : pairBss;
                    BasketSymbolStatus sellBSS = bss.isBuySide() ? pairBss : bss;
                    Pair pair = new Pair(buyBSS, sellBSS, getPairSide(bss));
                    pairs.add(pair);
                }
            } else {
                ignoredBsses.add(bss);
            }
        }

        // Legs without a PAIR_ID are paired only when there are exactly two of them, one buy and
        // one sell; with one, three or more, they stay unpaired.
        if (isOppositeSides(ignoredBsses)) { // If the two non-paired bsses are on opposite sides, pair them.
            pairs.add(getPair(ignoredBsses));
        } 

        return pairs;
    }

    /**
     * Both prices empty means no limit price, which counts as valid. Otherwise the two strings
     * must match exactly and parse to a non-negative double: "10.5" on both legs passes, "10.5"
     * against "10.50" fails as text, and "-1" or "abc" fails.
     */
    public static boolean hasValidPairLimitPrice(Pair pair) {
        String buyBssLimitPrice = PairUtils.getPairsLimitPrice(pair.getBuyBSS());
        String sellBssLimitPrice = PairUtils.getPairsLimitPrice(pair.getSellBSS());

        if ("".equals(buyBssLimitPrice) && "".equals(sellBssLimitPrice))
            return true;

        if (!sellBssLimitPrice.equals(buyBssLimitPrice)) {
            return false;
        } else {
            try {
                double limitPrice = Double.parseDouble(buyBssLimitPrice);

                if (limitPrice < 0)
                    return false;
                else
                    return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }

    /**
     * HashSet order is arbitrary, so both orderings of the two legs are tested.
     */
    public static boolean isOppositeSides(Set<BasketSymbolStatus> ignoredBsses) {
        if (ignoredBsses.size() == 2) {
            BasketSymbolStatus[] ignoredBssesArray = new BasketSymbolStatus[ignoredBsses.size()];
            ignoredBssesArray = ignoredBsses.toArray(ignoredBssesArray);
            if ((Fields.isBuySide(ignoredBssesArray[0].getSide()) && Fields.isSellSide(ignoredBssesArray[1].getSide()))
                    || ((Fields.isSellSide(ignoredBssesArray[0].getSide()) && Fields.isBuySide(ignoredBssesArray[1].getSide()))))
                return true;
            else
                return false;
        }
        return false;
    }

    /**
     * Expects two elements, because the second next() throws when only one is present; getPairs
     * calls this only after isOppositeSides has confirmed two. The side is always BUY_PAIR, since
     * no side UDF links these legs.
     */
    private static Pair getPair(Collection<BasketSymbolStatus> pairBss) {
        Iterator<BasketSymbolStatus> it = pairBss.iterator();
        
        if (it.hasNext()) {
            BasketSymbolStatus bss1 = it.next();
            BasketSymbolStatus bss2 = it.next();  
            
            BasketSymbolStatus buyBSS = bss1.isBuySide() ? bss1 : bss2; 
            BasketSymbolStatus sellBSS = bss1.isBuySide() ? bss2 : bss1;
            
            Pair pair = new Pair(buyBSS, sellBSS, BUY_PAIR);
            return pair;
        } else {
            return null;
        }
    }

    /**
     * Adds the buy leg, then the sell leg, for each Pair, in the set's iteration order.
     */
    public static List<BasketSymbolStatus> getListOfBSS(Set<Pair> pairs) {
        List<BasketSymbolStatus> listOfBSS = new ArrayList<BasketSymbolStatus>();
        Iterator<Pair> it = pairs.iterator();
        Pair pair;
        while (it.hasNext()) {
            pair = it.next();
            listOfBSS.add(pair.getBuyBSS());
            listOfBSS.add(pair.getSellBSS());
        }
        
        return listOfBSS;
    }
}
