package com.aldavio.utils.symbol;

import com.brirador.base.BasketSymbolStatus;

import java.util.Collection;
import java.util.List;

/**
 * Symbol Selector Interface
 * 
 * 
 */
public interface ISymbolSelector {

    /**
     * Select the basket symbols from the input Selected bss.
     * 
     * @param bssCollection
     * @return list of Basket Symbol Status
     */
    public List<BasketSymbolStatus> select(
            Collection<BasketSymbolStatus> bssCollection);

}
