/*
 * Translation settings for ticket messages: turns on UDF copying, blotter access, translator
 * chaining and SMF lookup, and carries a flag that records whether the symbol was modified.
 */
package com.aldavio.utils.grammar.configurable;

public class TicketMessageTranslations extends MessageTranslations {
    
    public TicketMessageTranslations (String msgType, boolean isDestinationInbound) {
        super(msgType, isDestinationInbound);
    }
    
    /**
     * Starts false and changes only through setSymbolModified.
     */
    boolean symbolModified = false;
    
    public boolean isSymbolModified() {
        return symbolModified;
    }
    
    public void setSymbolModified(boolean symbolModified) {
        this.symbolModified = symbolModified;
    }
    
    
    @Override
    public boolean isCopyUdfSupported() {
        return true;
    }
    
    @Override
    public boolean isBlotterAccessSupported() {
        return true;
    }
    
    @Override
    public boolean isTranslatorChainingSupported() {
        return true;
    }
    
    
    @Override
    public boolean isSMFLookupSupported() {
        return true;
    }
}
