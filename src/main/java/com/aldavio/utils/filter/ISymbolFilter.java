package com.aldavio.utils.filter;

import com.brirador.base.BasketSymbolStatus;

import java.util.Collection;
import java.util.List;

/**
 * Symbol filter interface. Symbol filters remove symbols (i.e. BasketSymbolStatus
 * objects) from a collection of symbols.
 *
 */
public interface ISymbolFilter
{
    /**
     * Returns a list of the given BasketSymbolStatus objects
     * with the unwanted symbols left out.
     */
    List<BasketSymbolStatus> filter(Collection<BasketSymbolStatus> bssCollection);
}
