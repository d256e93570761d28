/*
 * Holds two basket-symbol statuses as one pair, a buy leg and a sell leg, plus the pair's side
 * code, and maps the legs to long and short positions from that code. Equality and hashing cover
 * all three fields, so a Set keeps only one of two Pairs built from the same legs and side.
 */
package com.aldavio.utils.pairs;

import com.brirador.base.BSSKey;
import com.brirador.base.BasketSymbolStatus;
import com.brirador.utils.Fields;

public class Pair {
    private BasketSymbolStatus buyBSS;
    private BasketSymbolStatus sellBSS;
    private String pairSide;

    public Pair(BasketSymbolStatus buyBSS, BasketSymbolStatus sellBSS, String pairSide) {
        this.buyBSS = buyBSS;
        this.sellBSS = sellBSS;
        this.pairSide = pairSide;
    }

    public BasketSymbolStatus getBuyBSS() {
        return buyBSS;
    }

    public BasketSymbolStatus getSellBSS() {
        return sellBSS;
    }

    public String getPairSide() {
        return pairSide;
    }

    public boolean isBuyPair() {
        return Fields.isBuySide(pairSide);
    }

    /**
     * A buy pair is long its buy leg and short its sell leg; any other side code, as Fields judges
     * it, swaps these roles.
     */
    public BasketSymbolStatus getLongPositionBss() {
        return isBuyPair() ? buyBSS : sellBSS;
    }

    public BasketSymbolStatus getShortPositionBss() {
        return isBuyPair() ? sellBSS : buyBSS;
    }
    
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((buyBSS == null) ? 0 : buyBSS.hashCode());
        result = prime * result + ((sellBSS == null) ? 0 : sellBSS.hashCode());
        result = prime * result + ((pairSide == null) ? 0 : pairSide.hashCode());
        return result;
    }

    /**
     * Equal only when all three of this Pair's fields are non-null and each equals the other
     * Pair's field; a Pair with any null field equals nothing, itself included.
     */
    public boolean equals(Object obj) {
        if (obj instanceof Pair
                && obj != null
                && buyBSS != null && buyBSS.equals(((Pair) obj).getBuyBSS())
                && sellBSS != null && sellBSS.equals(((Pair) obj).getSellBSS())
                && pairSide != null && pairSide.equals(((Pair) obj).getPairSide())) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Both legs must be non-null here, since each is dereferenced to build its key.
     */
    public String toString() {
        return "Buy BSS: "+ BSSKey.create(buyBSS.getBasketID(), buyBSS.getSymbol()) +
               ", Sell BSS: " +  BSSKey.create(sellBSS.getBasketID(), sellBSS.getSymbol()) +
               ", Pair Side: " + pairSide;
    }
}
