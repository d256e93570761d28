package com.aldavio.utils.filter;

import com.brirador.base.BasketSymbolStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Default symbol filter implementation. Returns a new list containing
 * the BasketSymbolStatus objects passed in.
 *
 */
public class DefaultSymbolFilter implements ISymbolFilter
{
    @Override
    public List<BasketSymbolStatus> filter(Collection<BasketSymbolStatus> bssCollection)
    {
        // Always a fresh copy, so callers may modify the result without touching the input; order
        // follows the input collection's iterator.
        return new ArrayList<BasketSymbolStatus>(bssCollection);
    }
}
