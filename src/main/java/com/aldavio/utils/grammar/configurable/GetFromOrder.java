package com.aldavio.utils.grammar.configurable;

import com.brirador.base.Ticket;
import com.brirador.message.Message;
import com.brirador.message.TicketMessage;
import com.brirador.message.ZOrder;
import com.brirador.sahara.communicator.ZConnection;
import com.brirador.utils.Inbox;
import com.aldavio.utils.grammar.IGetter;

/**
 * The aim of this class is to provide a getter which can retrieve
 * the value of a UDF from the order of a message's ticket.
 */
public class GetFromOrder implements IGetter<Message>
{
    private int udfTag;
    
    /**
     * Store the UDF tag this getter will retrieve
     * 
     * @param udf
     * @throws Exception
     */
    public GetFromOrder(String udf) throws Exception
    {
        udfTag = Integer.parseInt(udf);
    }

    /**
     * Get the value of the UDF tag associated with this object.
     * Only messages of type G, F or H are handled; the UDF value is taken from
     * the order of the ticket found in the TicketStore or the Inbox.
     * Otherwise the empty string is returned.
     * 
     * @see com.aldavio.utils.grammar.IGetter#get(com.brirador.message.Message)
     */
    @Override
    public String get(Message message)
    {
        // Any message type other than G, F or H yields "" without a ticket lookup.
        if (!(message.getMsgType().equals("G") || 
    		message.getMsgType().equals("F") ||
    		message.getMsgType().equals("H"))) {	    	    
            return "";
        }

        String value = "";
        
        if (message instanceof TicketMessage)
        {
            Ticket ticket = getTicket(((TicketMessage) message).TicketID);
            if (ticket != null) {
		ZOrder originalOrder = ticket.getOrder();
	       value = originalOrder.getUserDefinedField(udfTag); 
            } 
        } 
        return value;
    }

    /**
     * The TicketStore is tried first, with the Inbox as a fallback. The result is null when
     * neither has the ticket.
     */
    private Ticket getTicket(String ticketID) {
	Ticket ticket = ZConnection.getTicketStore().get(ticketID);
	if (ticket== null) {
	    	ticket = Inbox.getInstance().get(ticketID);
	}
	return ticket;
    }
}
