/*
 * Converts basket symbol statuses and orders into BSSKey pairs of basket ID and symbol, and maps
 * such keys back to the live statuses held in the ZConnection basket store. The single-item create
 * methods feed the collection builders, which all share one loop shape, while getBSSCollection
 * goes the other way by lookup. The private constructor means the class is only used through its
 * static methods.
 */
package com.aldavio.utils.bss;

import com.brirador.base.BSSKey;
import com.brirador.base.Basket;
import com.brirador.base.BasketSymbolStatus;
import com.brirador.message.ZOrder;
import com.brirador.sahara.communicator.ZConnection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * A few handy methods for transforming between BasketID/symbol
 * pairs (BSSKeys) and BasketSymbolStatuses.
 */
public class BSSKeyUtils
{
    private BSSKeyUtils()
    {
    }

    public static Collection<BSSKey> createBSSKeyCollection(BasketSymbolStatus[] bssCollection)
    {
        // A LinkedHashSet keeps first-seen order and drops any key equal to one already added, so
        // two statuses for the same basket and symbol yield one key; a null array throws
        // NullPointerException at the loop.
        Collection<BSSKey> bssKeys = new LinkedHashSet<BSSKey>();
        
        for (BasketSymbolStatus bss : bssCollection)
        {
            bssKeys.add(createBSSKey(bss));
        }
        
        return bssKeys;
    }
    
    public static Collection<BSSKey> createBSSKeyCollection(Collection<BasketSymbolStatus> bssCollection)
    {
        Collection<BSSKey> bssKeys = new LinkedHashSet<BSSKey>();
        
        for (BasketSymbolStatus bss : bssCollection)
        {
            bssKeys.add(createBSSKey(bss));
        }
        
        return bssKeys;
    }
    
    /**
     * Create a collection of BasketID/Symbol keys from a 
     * collection of ZOrders.
     */
    public static Collection<BSSKey> createBssKeyCollection(Collection<ZOrder> orders)
    {
        Collection<BSSKey> bssKeys = new LinkedHashSet<BSSKey>();
        
        for (ZOrder order : orders)
        {
            bssKeys.add(createBSSKey(order));
        }
        
        return bssKeys;
    }
    
    public static BSSKey createBSSKey(BasketSymbolStatus bss)
    {
        return BSSKey.create(bss.getBasketID(), bss.getSymbol());
    }
    
    public static BSSKey createBSSKey(ZOrder order)
    {
        // Orders are keyed on the symbol with its suffix, while statuses are keyed on getSymbol.
        return BSSKey.create(order.getBasketID(), order.getSymbolWithSuffix());
    }
    
    /**
     * Returns a collection of BasketSymbolStatus from the given collection of 
     * BasketID/Symbol pairs.
     */
    public static Collection<BasketSymbolStatus> getBSSCollection(Collection<BSSKey> bssKeys)
    {
        Collection<BasketSymbolStatus> bssCollection = new ArrayList<BasketSymbolStatus>();
        
        for (BSSKey bssKey : bssKeys)
        {
            // Keys whose basket or symbol is not in the store are skipped, so three keys with one
            // unknown basket give two statuses, in key order.
            Basket basket = ZConnection.getBasketStore().get(bssKey.getBasketId());
            if (basket != null)
            {
                BasketSymbolStatus bss = basket.getSymbol(bssKey.getSymbol());
                if (bss != null)
                {
                    bssCollection.add(bss);
                }
            }
        }
        
        return bssCollection;
    }
}
