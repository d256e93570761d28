/*
 * A data source compiled from the conf folder at run time (named in translator-config.xml):
 * gives the ID of the ticket, whatever the attribute.
 */
package com.aldavio.utils.translators.datasources;

import com.brirador.base.Ticket;

/**
 * Both lookups ignore the attribute, by name or by number, and return the ticket's ID.
 */
public class TicketIdDataSource implements IDataSource {

	public String getData(Ticket ticket, String attributeName) {
		return ticket.getID();
	}

	public String getData(Ticket ticket, int attributeId) {
		return ticket.getID();
	}

	public boolean isPassByValue() {
		return true;
	}
}
