package com.aldavio.utils.symbol;

import com.brirador.base.BasketSymbolStatus;

import java.util.Collection;

/**
 * This interface is used to validate symbols - any action to be taken on the
 * basis of the validation should be taken inside its implementation. Usually
 * would be linked with a ISymbolFilter/ISymbolSelector implementation. The
 * implementations of the symbol validators should be pluggable to the message
 * processors to avoid coupling between them.
 * 
 * 
 */
public interface ISymbolValidator {

    /**
     * The method is used to validate the basket symbol collection, and if the
     * collection doesn't match the criteria it throws a SymbolValidationException
     * . Any action to be taken on the basis of validation should be done
     * through the implementation of the interface.
     * 
     * @param bssCollection
     * @throws SymbolValidationException
     */
    public void validate(Collection<BasketSymbolStatus> bssCollection) throws SymbolValidationException;

}
