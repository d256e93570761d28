package com.aldavio.utils.grammar;

/**
 *  Parent class for all component factories that do not require special handling
 */
public abstract class AbstractComponentFactory implements IComponentFactory {

    /**
     * Returns null for every function name, so a caller must handle a null getter.
     */
    @Override
    public IGetter getGetter(String functionName) throws Exception {
        return null;
    }
}
