/*
 * Stand-in for the host's Ticket blotter columns (com.brirador.neuron.data.TicketMethods).
 */
package com.brirador.neuron.data;

import com.brirador.base.Ticket;
import com.brirador.neuron.client.GroupedTableModel;

public final class TicketMethods {

	public static final AbstractAccessMethod[] OUTBOUND_TICKET_BLOTTER_COLUMNS = {
		new AbstractAccessMethod(Ticket.class, "TicketMethods", "TicketID", "getID()", String.class, 0, false, GroupedTableModel.ALL_EQUAL_STRINGS),
		new AbstractAccessMethod(Ticket.class, "TicketMethods", "Symbol", "getSymbol()", String.class, 0, false, GroupedTableModel.ALL_EQUAL_STRINGS),
		new AbstractAccessMethod(Ticket.class, "TicketMethods", "Side", "getSide()", String.class, 0, false, GroupedTableModel.ALL_EQUAL_STRINGS),
		new AbstractAccessMethod(Ticket.class, "TicketMethods", "Status", "getStatus()", String.class, 0, false, GroupedTableModel.ALL_EQUAL_STRINGS),
		new AbstractAccessMethod(Ticket.class, "TicketMethods", "Price", "getOrderPrice()", Double.class, 0, false, GroupedTableModel.ALL_EQUAL_STRINGS),
		new AbstractAccessMethod(Ticket.class, "TicketMethods", "Quantity", "getOrderQuantity()", Double.class, 0, false, GroupedTableModel.ALL_EQUAL_STRINGS),
		new AbstractAccessMethod(Ticket.class, "TicketMethods", "CumQty", "getCumQuantity()", Double.class, 0, false, GroupedTableModel.ALL_EQUAL_STRINGS),
		new AbstractAccessMethod(Ticket.class, "TicketMethods", "LeavesQty", "getLeavesQuantity()", Double.class, 0, false, GroupedTableModel.ALL_EQUAL_STRINGS),
	};

	/** The inbound blotter shows the same columns. */
	public static final AbstractAccessMethod[] INBOUND_TICKET_BLOTTER_COLUMNS = OUTBOUND_TICKET_BLOTTER_COLUMNS;

	private TicketMethods() {
	}
}
