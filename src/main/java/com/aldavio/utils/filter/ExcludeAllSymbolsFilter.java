/*
 * Symbol filter that drops every input status and returns nothing.
 */
package com.aldavio.utils.filter;

import com.brirador.base.BasketSymbolStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Symbol filter implementation which excludes all symbols.
 *
 */
public class ExcludeAllSymbolsFilter implements ISymbolFilter
{
    @Override
    public List<BasketSymbolStatus> filter(Collection<BasketSymbolStatus> bssCollection)
    {
        // The input is never read, and each call returns a new empty list.
        return new ArrayList<BasketSymbolStatus>();
    }
}
