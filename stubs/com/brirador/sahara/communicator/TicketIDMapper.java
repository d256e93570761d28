/*
 * Stand-in for the host's ClOrdID-to-ticket look-up (com.brirador.sahara.communicator.TicketIDMapper):
 * finds the ticket whose order, replace or cancel carries the ClOrdID, in the outbound ticket store
 * or the inbound Inbox.
 */
package com.brirador.sahara.communicator;

import com.brirador.base.Ticket;
import com.brirador.message.Execution;
import com.brirador.message.Message;
import com.brirador.utils.Inbox;
import com.brirador.utils.TicketCollection;

public class TicketIDMapper {

	private static final TicketIDMapper INSTANCE = new TicketIDMapper();

	public static TicketIDMapper getInstance() {
		return INSTANCE;
	}

	public String getOutboundOrderTicketID(String clOrdID) {
		return find(ZConnection.getTicketStore(), clOrdID);
	}

	public String getInboundOrderTicketID(String clOrdID) {
		return find(Inbox.getInstance(), clOrdID);
	}

	private static String find(TicketCollection store, String clOrdID) {
		for (Ticket ticket : store.getTickets()) {
			for (Message message : ticket.getChildren()) {
				if (!(message instanceof Execution) && clOrdID != null && clOrdID.equals(message.getClOrdID())) {
					return ticket.getID();
				}
			}
		}
		return null;
	}
}
