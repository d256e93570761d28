package com.aldavio.utils.symbol;

import com.brirador.base.BasketSymbolStatus;
import com.aldavio.utils.filter.ISymbolFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Default implementation of ISymbolSelector,ISymbolFilter and ISymbolValidator. 
 * All operations {@link #filter filter}, {@link #select select} 
 * and {@link #validate validate} operate on every element of the given
 * collection and does not throw any SymbolValidationException under any condition.
 *
 */
public class DefaultSymbolHandler implements ISymbolSelector, ISymbolFilter,
		ISymbolValidator {

	/**
	 * 
	 * @param bssCollection
	 * @return a new list holding every element of bssCollection
	 */
	public List<BasketSymbolStatus> filter(
			Collection<BasketSymbolStatus> bssCollection) {
		// The copy lets callers change the result without touching the input; a null collection
		// fails here with a NullPointerException.
		return new ArrayList<BasketSymbolStatus>(bssCollection);
	}

	/**
	 * 
	 * @param selectedBSS
	 * @return a new list holding every element of selectedBSS
	 */
	public List<BasketSymbolStatus> select(
			Collection<BasketSymbolStatus> selectedBSS) {
		// Same copy rule as filter: order follows the input's iterator, and duplicates are kept.
		return new ArrayList<BasketSymbolStatus>(selectedBSS);
	}

	/**
	 * {@inheritDoc}
	 * @throws SymbolValidationException 
	 */
	public void validate(Collection<BasketSymbolStatus> bssCollection) throws SymbolValidationException {
		// Nothing to validate

	}
}
