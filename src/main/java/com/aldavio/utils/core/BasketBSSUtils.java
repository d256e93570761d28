/*
 * Builds sets of BSSKey basket-ID/symbol pairs from basket symbol statuses and resolves such keys
 * back to statuses through the ZConnection basket store. Both collection builders go through the
 * private createBSSKey, and lookups leave out keys that do not resolve.
 */
package com.aldavio.utils.core;

import com.brirador.base.BSSKey;
import com.brirador.base.Basket;
import com.brirador.base.BasketSymbolStatus;
import com.brirador.sahara.communicator.ZConnection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Helpers for converting between BasketSymbolStatuses and
 * BasketID/symbol keys (BSSKeys).
 */
public class BasketBSSUtils
{
    private BasketBSSUtils()
    {
    }

	
	public static Collection<BSSKey> createBSSKeyCollection(BasketSymbolStatus[] bssCollection)
	{
		// Insertion order is kept and equal keys collapse into one entry.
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
	
	private static BSSKey createBSSKey(BasketSymbolStatus bss)
	{
		return BSSKey.create(bss.getBasketID(), bss.getSymbol());
	}
	
	private Collection<Basket> getBaskets(Collection<BasketSymbolStatus> bssCollection)
	{
		// Each status contributes its basket, and statuses sharing a basket leave a single entry,
		// in the order first met.
		Set<Basket> baskets = new LinkedHashSet<Basket>();
		
		for (BasketSymbolStatus bss : bssCollection)
		{
			Basket basket = bss.getBasket();
			baskets.add(basket);
		}
		
		return baskets;
	}
	
	public static Collection<BasketSymbolStatus> getBSSCollection(Collection<BSSKey> bssKeys)
	{
	    Collection<BasketSymbolStatus> bssCollection = new ArrayList<BasketSymbolStatus>();
	    
	    for (BSSKey bssKey : bssKeys)
	    {
	        Basket basket = ZConnection.getBasketStore().get(bssKey.getBasketId());
	        // A missing basket or symbol skips the key rather than adding null, so the result can
	        // be shorter than the key collection.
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
