package com.aldavio.utils.grammar.configurable;

import com.brirador.base.Allocation;
import com.brirador.base.FixAllocationOrderInfo;
import com.brirador.base.Ticket;
import com.brirador.message.Message;
import com.brirador.message.TicketMessage;
import com.brirador.neuron.data.AbstractAccessMethod;
import com.brirador.utils.StringUtils;
import com.aldavio.utils.grammar.IGetter;
import com.aldavio.utils.translators.AbstractBlotterAccessor;

/**
 * Knows where to fetch a particular blotter field from. If it cannot be found,
 * this class returns the empty string - "". Note that the value of this Getter is
 * derived on every call.
 * 
 * This is really a wrapper/bridge for code written in AbstractBlotterAccessor
 */
public class GetFromBlotter implements IGetter<Message> {
	
	private final AbstractAccessMethod accessMethod;
	private final AbstractBlotterAccessor abstractBlotterAccessor;
	private final RestoreSymbolSubId ticketFetcher;
	
	public GetFromBlotter(String blotterColumn, boolean isDestinationInbound) throws Exception {
		// the ticket fetcher depends on the direction of the destination
		if (isDestinationInbound) {
			ticketFetcher = RestoreSymbolSubId.InboundRestoreSymbolSubId;
		} else {
			ticketFetcher = RestoreSymbolSubId.OutboundRestoreSymbolSubId;
		}
		
		
		// The column must have the form "BLOTTER.column". Without a dot, indexOf returns -1 and
		// substring throws.
		int index = blotterColumn.indexOf(".");
		String blotterId = blotterColumn.substring(0,index).toUpperCase();// we can find this in list of blotters
		String columnName = blotterColumn.substring(index + 1); // and this in corresponding dump()
		
		// to extract field from inbound ticket blotter in case of outbound destination section
		if(!isDestinationInbound && blotterId.equals(AbstractBlotterAccessor.BLOTTER.INBOUND_TICKET_BLOTTER.getMnemonic())){
			abstractBlotterAccessor =  AbstractBlotterAccessor.InboundTicketBlotterAccessor;
		}else{
			abstractBlotterAccessor =  AbstractBlotterAccessor.getBlotterAccessor(blotterId);
		}
		
		accessMethod = AbstractBlotterAccessor.getAccessMethod(blotterId, columnName);
	}
	
	@Override
	public String get(Message message) {
		String ticketID = null;
		Object blotterObject = null;
		if(message instanceof TicketMessage){
			TicketMessage ticketMessage = (TicketMessage) message;
			ticketID = ticketMessage.getTicketID();
		}
		else if (message instanceof Allocation)
		{
			Allocation allocation = (Allocation) message;
			// Only the first order of the allocation gives the ClOrdID that is used to find the
			// ticket.
			if (allocation.getNoOrders() > 0)
			{
				String clOrdID = ((FixAllocationOrderInfo) allocation.getOrderInfos().get(0)).getClOrdID();
				ticketID = ticketFetcher.getTicketIDFromClOrdID(clOrdID);
			}
		} 
		
		// With a ticket ID the blotter object comes from the ticket. Otherwise it comes from the
		// message itself. A known ID with no ticket gives "".
		if (abstractBlotterAccessor != null && accessMethod != null) {
			if (!StringUtils.isNullOrWhitespace(ticketID)) {
				Ticket ticket = ticketFetcher.getTicket(ticketID);
				if (ticket == null) {
					return "";
				}
				
				blotterObject = abstractBlotterAccessor.getBlotterObject(ticket);
				
			} else {
				blotterObject = abstractBlotterAccessor.getBlotterObject(message);
			}
		
			if (blotterObject != null) {
				Object returnValue =  accessMethod.getValue(blotterObject);
				if (returnValue != null) {
					return returnValue.toString() ;
				}
			}
		}
		return "";
	}

}
