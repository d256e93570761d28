/*
 * Reads a Security Master column for a message, keyed by the message's symbol by default or by the
 * value of another FIX tag when the column is written as "column(tag)". The constructor picks the
 * key source once; get builds the key and does the lookup, returning "" when nothing is found.
 */
package com.aldavio.utils.grammar.configurable;

import com.brirador.base.Allocation;
import com.brirador.base.AllocationUpdateHandler;
import com.brirador.message.AllocationAck;
import com.brirador.message.CancelReject;
import com.brirador.message.Execution;
import com.brirador.message.ListCancelRequest;
import com.brirador.message.Message;
import com.brirador.message.OrderCancel;
import com.brirador.message.OrderList;
import com.brirador.message.OrderReplace;
import com.brirador.message.SymbolMessage;
import com.brirador.message.ZOrder;
import com.brirador.utils.SecurityMaster;
import com.aldavio.utils.grammar.IGetter;
import com.aldavio.utils.grammar.IncorrectConfigGrammerException;
import com.aldavio.utils.translators.GetMessageField;

/**
 * Getter that looks up a Security Master column, keyed either by the symbol of the
 * message or by the value of an alternate FIX tag given as "column(tag)".
 */
public class GetFromSMF implements IGetter<Message>
{
    private final String columnName;
    private int alternateSMFLookupTag = 0;
    private boolean useSymbolLookup = true;
    
    /**
     * Setup for looking up smf values
     * 
     * @param columnName
     * @throws Exception
     */
    public GetFromSMF(String columnName) throws Exception
    {
	// For "Qty(48)" the column becomes "Qty", the key tag 48, and symbol lookup is turned off.
	String value = columnName.trim();
	if (value.endsWith(")")) {
	    int openBracketIndex = value.indexOf("(");
	    // A bracket at index 0, as in "(48)", keeps the whole text as the column name and the
	    // symbol as key.
	    if (openBracketIndex > 0) {
		String lookupKey = value.substring(openBracketIndex+1, value.length()-1).trim();
		try {
			alternateSMFLookupTag = Integer.parseInt(lookupKey);
			this.columnName = value.substring(0, openBracketIndex).trim();
			useSymbolLookup  = false;
		} catch (Exception e) {
			// A key inside the brackets that is not an integer rejects the configuration.
			throw new IncorrectConfigGrammerException("Only FIX tag can be used for SMF lookup");
		}

    	    } else {
    		// These branches keep the name as given, untrimmed.
    		this.columnName = columnName;
    	    }
	} else {
		this.columnName = columnName;
	}
	
    }

    @Override
    public String get(Message message)
    {
	String smfLookUpKey = "";
	if (useSymbolLookup) {
		// Cancel rejects are keyed by their plain symbol; every other message is read as a
		// SymbolMessage using its symbol with suffix.
		if (message.getMsgType().equals("9")){
	    		smfLookUpKey = ((CancelReject) message).getSymbol();
	       }else{		       
	        	smfLookUpKey =  ((SymbolMessage) message).getSymbolWithSuffix();
	       }
	} else {
	    	smfLookUpKey = getLookUpKey(message, alternateSMFLookupTag);
	}
         
        // A null from the Security Master is turned into "" below.
        String value = SecurityMaster.getInstance().get(smfLookUpKey, columnName);
        
        if (value != null)
            return value;
        else
            return "";
    }
    
    /**
     * Returns the value of the given tag from the message, read according to
     * the message type.
     */
    public String getLookUpKey(Message message, int sourceTag)
    {
        // The numeric message type selects the cast, so the matching typed overload reads the tag;
        // type 10 allocations go through AllocationUpdateHandler, and any unlisted type falls back
        // to the generic Message overload.
        switch (message.getType())
        {
        case 1:
            return GetMessageField.get((ZOrder) message, sourceTag);
        case 2:
            return GetMessageField.get((Execution) message, sourceTag);
        case 3:
            return GetMessageField.get((OrderCancel) message, sourceTag);
        case 9:
            return GetMessageField.get((OrderList) message, sourceTag);
        case 12:
            return GetMessageField.get((ListCancelRequest) message, sourceTag);
        case 7:
            return GetMessageField.get((OrderReplace) message, sourceTag);
        case 10:
            return AllocationUpdateHandler.get((Allocation) message, sourceTag);
        case 26:
            return GetMessageField.get((AllocationAck) message, sourceTag);
        case 6:
            return GetMessageField.get((CancelReject) message, sourceTag);
        default:
            return GetMessageField.get(message, sourceTag);
        }
    }  
}
