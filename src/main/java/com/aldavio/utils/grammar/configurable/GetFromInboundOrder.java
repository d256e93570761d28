package com.aldavio.utils.grammar.configurable;

import com.brirador.base.Basket;
import com.brirador.base.BasketSymbolStatus;
import com.brirador.base.Ticket;
import com.brirador.message.TicketMessage;
import com.brirador.sahara.communicator.ZConnection;
import com.aldavio.utils.grammar.IGetter;
import com.aldavio.utils.translators.GetTypedMessageField;

import java.util.Vector;

/**
 *  Returns the typed value of the source tag from the message, but only when the
 *  message's ticket belongs to a basket symbol that has inbound tickets.
 *  Otherwise null is returned.
 */
public class GetFromInboundOrder implements IGetter<TicketMessage>{

	private int sourceTag;
	
	public GetFromInboundOrder(String sourceTag) throws Exception
	{
		// A source such as "55(inbound)" yields 55. Without the suffix, index is -1 and substring
		// throws.
		int index = sourceTag.lastIndexOf("(inbound)");
		
		this.sourceTag = (Integer.parseInt(sourceTag.substring(0, index)));	
		
	}
	
	// The value may be null, so the return type is Object instead of String
	@Override
	public Object get(TicketMessage message) {
	    
	    Ticket ticket = ZConnection.getTicketStore().get(message.TicketID);
	    Object value = null;
	    
	    if (ticket != null)
	    {
	        Basket basket = ticket.getBasket();
	        if (basket != null)
	        {
	            BasketSymbolStatus bss = basket.getSymbol(ticket.getSymbol());
	            
	            if (bss != null)
	            {
	                Vector <Ticket> inboundTickets = (Vector <Ticket>)bss.getInboundTickets();
	                if (inboundTickets != null && inboundTickets.size() > 0)
	                {
	                	// The value is read from the message itself. The inbound tickets only
	                	// decide whether a value is returned at all.
	                	value = GetTypedMessageField.get(message, sourceTag);
	                }
	            }
	        }
	    }
	    
		return value;
	}
}
