package com.aldavio.utils.grammar.configurable;

import com.brirador.base.Ticket;
import com.brirador.message.CancelReject;
import com.brirador.message.Execution;
import com.brirador.message.Message;
import com.brirador.message.SymbolMessage;
import com.brirador.message.TicketMessage;
import com.brirador.message.ZOrder;
import com.aldavio.utils.translators.DefaultTranslatorMethods;
import com.aldavio.utils.translators.GetMessageField;

import java.util.HashMap;

/**
 * Sets any Critical Tags during Outbound and Restore any missing critical Tags during Inbound
 * 
 * Defined Critical Tags are stored in backupTagMapping and in the backupTagMapping itself both Inbound and Outbound Tags are maintained. we can also configure any User Defined tag to be critical by adding it to the backupTagMapping Map This will be treated as Critical Tags only if the Tag is Mapped. Any other integer which has no mapping will throw an Exception (in reverse mapping) or at times will be considered as part of some other Backup Tag mapping
 */
public abstract class CriticalTagsHandler
{
    
    // Map of inbound backupTagMapping with CriticalTag as the Key and corresponding Hidden UDF as the Value
    protected final HashMap<Integer,Integer> backupTagMapping;
    /**
     * Tags 55 and 65 both back up into -1201, so the two symbol tags share one hidden field.
     */
    public static final HashMap<Integer,Integer> inboundBackupTagMapping = new HashMap<Integer,Integer>();
    // Map of outbound backupTagMapping with the destination tag as the Key and the Critical Tag it is restored from as the Value
    public static final HashMap<Integer,Integer> outboundBackupTagMapping = new HashMap<Integer,Integer>();

    
    //--------------Initialising Fixed constants in static block ---------------------------//
    static{
	inboundBackupTagMapping.put(55,ReservedTags.INBOUND_ORDER_SYMBOL_BACKUP_TAG);
	inboundBackupTagMapping.put(65,ReservedTags.INBOUND_ORDER_SYMBOL_BACKUP_TAG);
	inboundBackupTagMapping.put(50,ReservedTags.INBOUND_ORDER_SENDERSUBID_BACKUP_TAG);
	inboundBackupTagMapping.put(57,ReservedTags.INBOUND_ORDER_TARGETSUBID_BACKUP_TAG);
	// This map is symmetric (57 and 50 point at each other). INBOUND restore uses it as a reverse
	// lookup: destination 57 gives critical tag 50, and tag 50 maps inbound to -1202.
	outboundBackupTagMapping.put(57,50);
	outboundBackupTagMapping.put(50,57);	
    }
    

    public static final String BLANK_SUBSTITUTION = "BLANK_SUBSTITUTION"; 
    
    
    /**
     * Creates the appropriate CriticalTagsHandler
     * 
     * @param isOutboundTranslation
     */
    public CriticalTagsHandler(boolean isOutboundTranslation)
    {
        // The handler holds the shared static map itself, so any tag added to it affects every
        // handler in the same direction.
        backupTagMapping = isOutboundTranslation ? outboundBackupTagMapping : inboundBackupTagMapping;
    }

    /**
     * Store any tags that are critical (will appear in inbound execution messages) in hidden user defined tags
     * 
     * @param internalMsg
     * @param source
     */
    public abstract TicketMessage backup(SymbolMessage internalMsg, int source) ;
    

    /**
     * Store any tags that are critical (will appear in inbound execution messages) in hidden user defined tags
     * 
     * @param msg
     * @param source
     */
    public abstract Message backup(Message msg, int source) ;

    /**
     * Check hidden user defined tags for values and restore them into the execution
     * 
     * @param ex
     * @param destinationTag 
     */
    public abstract TicketMessage restore(Execution ex, int destinationTag) ;

    /** Check hidden user defined tags for values and restore them into the cancel reject
     * 
     * @param rej
     * @param destinationTag 
     */
    public abstract TicketMessage restore(CancelReject rej, int destinationTag) ;

    /**
     * Returns whether the given destination tag is treated as critical by this handler
     * 
     * @param destinationTag
     */
    public abstract boolean criticalTag(int destinationTag) ;

    /**
     * Outbound backup only copies the message, and criticalTag is always false. Restore takes its
     * values from the outbound order of the same ticket.
     */
    public static final CriticalTagsHandler OUTBOUND = new CriticalTagsHandler(true)
    {
        @Override
        public TicketMessage backup(SymbolMessage internalMsg, int source)
        {
            return (TicketMessage) internalMsg.copy();
        }

        @Override
        public Message backup(Message msg, int source)
        {
            return msg.copy();
        }

        @Override
        public TicketMessage restore(Execution ex, int destinationTag)
        {
	    ZOrder outboundOrder = DefaultTranslatorMethods.getInstance().getOutboundOrder(ex.TicketID);	    
	    // For the symbol tags take the symbol from the outbound order.
	    if (destinationTag == 55 || destinationTag == 65) {
		// The suffix is cleared first so that the symbol and suffix both come only from the
		// outbound order's symbol.
		ex.setSymbolSfx("");
		ex.setSymbolWithSuffix(outboundOrder.getSymbolWithSuffix());
	    }else{
		// For destination 57, backupTagMapping gives 50, so tag 50 is read from the outbound order
		// and written into tag 57.
		ex.setUserDefinedField(destinationTag, GetMessageField.get(outboundOrder, backupTagMapping.get(destinationTag)));
	    }
	    
            return ex;
        }

        @Override
        public TicketMessage restore(CancelReject rej, int destinationTag)
        {
	    ZOrder outboundOrder = 	DefaultTranslatorMethods.getInstance().getOutboundOrder(rej.TicketID);
	    // For the symbol tags take the symbol from the outbound order.
	    if (destinationTag == 55 || destinationTag == 65) {
        rej.setSymbol(outboundOrder.getSymbolWithSuffix());
	    }else{
		rej.setUserDefinedField(destinationTag, GetMessageField.get(outboundOrder, backupTagMapping.get(destinationTag)));
	    }
	    
            return rej;
        }

        @Override
        public boolean criticalTag(int destinationTag)
        {
	   return false;
        }
    };

    public static final CriticalTagsHandler INBOUND = new CriticalTagsHandler(false)
    {
        @Override
        public TicketMessage backup(SymbolMessage internalMsg, int source)
        {
            // An unmapped source makes get return null, and unboxing it into an int throws a
            // NullPointerException.
            int targetTag = backupTagMapping.get(source);
	    // For the symbol tags the symbol is backed up only if nothing is stored yet.
	    if (source == 55 || source == 65) {
		// The symbol is backed up only while the hidden field is empty. Because 55 and 65 share
		// -1201, whichever is backed up first is the one kept.
		if(internalMsg.getUserDefinedFields().getField(targetTag).length() == 0)	{
		   	String xfer = internalMsg.getSymbolWithSuffix();
			// A blank symbol is stored as the placeholder, because an empty hidden field means
			// nothing has been backed up yet.
			xfer = xfer.length() == 0 ? BLANK_SUBSTITUTION : xfer;
			internalMsg.setUserDefinedField(targetTag, xfer);
		    }
		
	    } else {
		String xfer = GetMessageField.get(internalMsg, source);
		// If we see a Blank string, store a placeholder instead
		xfer = xfer.length() == 0 ? BLANK_SUBSTITUTION : xfer;
		internalMsg.setUserDefinedField(targetTag, xfer);
	    }
	    
            return internalMsg;
        }

        @Override
        public Message backup(Message msg, int source)
        {
            int targetTag = backupTagMapping.get(source);
            String xfer = GetMessageField.get(msg, source);
            // If we see a Blank string, store a placeholder instead
            xfer = xfer.length() == 0 ? BLANK_SUBSTITUTION : xfer;
            msg.setUserDefinedField(targetTag, xfer);
            return msg;
        }

        @Override
        public TicketMessage restore(Execution ex, int destinationTag)
        {
            Ticket t = DefaultTranslatorMethods.getInstance().getInboundTicket(ex);
            
            if (t != null)
            {
                // The execution is copied before it is changed, so the caller's message is left
                // untouched. When no inbound ticket is found, the original is returned unchanged.
                ex = (Execution) ex.copy();
                
                // For the symbol tags take the symbol from the backup tag of the inbound order.
                if (destinationTag == 55 || destinationTag == 65) {
                    ex.setSymbolSfx("");
                    ex.setSymbolWithSuffix(GetMessageField.get(t.getOrder(), backupTagMapping.get(destinationTag)));
        	    }else{
        		//Reverse Mapping to get the existing Critical Tag Mapping for the destination tag
        		int criticalTagNumber    = CriticalTagsHandler.outboundBackupTagMapping.get(destinationTag);
        	        ex.setUserDefinedField(destinationTag, GetMessageField.get(t.getOrder(), backupTagMapping.get(criticalTagNumber)));
        	    }
            }
            return ex;
        }

        @Override
        public TicketMessage restore(CancelReject rej, int destinationTag)
        {
            Ticket t = DefaultTranslatorMethods.getInstance().getInboundTicket(rej);
            
            if (t != null)
            {
                // The reject is copied so the caller's message is left untouched. With no inbound
                // ticket, the original is returned as is.
                rej = (CancelReject) rej.copy();
                // For the symbol tags take the symbol from the backup tag of the inbound order.
                if (destinationTag == 55 || destinationTag == 65) {
        	    		rej.setSymbol(GetMessageField.get(t.getOrder(), backupTagMapping.get(destinationTag)));
        	    }else{
        	    //Reverse Mapping to get the existing Critical Tag Mapping for the destination tag
        	        int criticalTagNumber    = CriticalTagsHandler.outboundBackupTagMapping.get(destinationTag);
                        rej.setUserDefinedField(destinationTag, GetMessageField.get(t.getOrder(), backupTagMapping.get(criticalTagNumber)));
        	    }
                }
            
            return rej;
        }

        @Override
        public boolean criticalTag(int destinationTag)
        {
	   return false;
        }
    };

    /**
     * Checks whether this destination tag is configured as part of any Critical Tag Mapping
     * @param tagNumber
     */
    public static final boolean isTagCritical(int tagNumber)
    {
        // Only keys are checked. So 57 is critical, but hidden tags such as -1201 are not.
        return inboundBackupTagMapping.containsKey(tagNumber) ? true : outboundBackupTagMapping.containsKey(tagNumber);
    }
}
