/*
 * Restores the symbol and sub-IDs on executions and cancel rejects from the order on the related
 * ticket. The base instance dispatches on getDirection: 2 goes to the inbound singleton and any
 * other value goes to the outbound one. The outbound variant copies the order's suffixed symbol
 * and mirrors its sub-IDs. The inbound variant reads backups stored on the order under the
 * reserved negative tags, and applies each one only when it is non-empty and not
 * "BLANK_SUBSTITUTION". When no ticket is found, the message is returned unchanged.
 */
package com.aldavio.utils.grammar.configurable;

import com.brirador.base.Ticket;
import com.brirador.config.AbstractTranslator;
import com.brirador.message.CancelReject;
import com.brirador.message.Execution;
import com.brirador.message.TicketMessage;
import com.brirador.sahara.communicator.TicketIDMapper;
import com.aldavio.utils.translators.DefaultTranslatorMethods;

public class RestoreSymbolSubId extends AbstractTranslator implements ReservedTags {

	/**
	 * Returns null in the base class; each of the two singletons overrides it with a lookup for
	 * its own direction.
	 */
	protected Ticket getTicket(String ticketId){
		return null;
	}

	protected String getTicketIDFromClOrdID(String clOrdID){
		return null;
	}

	@Override
	public TicketMessage setExecutionSpecificData(Execution exec) {
		// direction 2 is handled as inbound
		if (exec.getDirection()==2)
			InboundRestoreSymbolSubId.setExecutionSpecificData(exec);
		else
			OutboundRestoreSymbolSubId.setExecutionSpecificData(exec);
		return exec;
	}

	@Override
	public CancelReject setCancelRejectSpecificData(
			CancelReject cancelReject) {
		if (cancelReject.getDirection()==2)
			InboundRestoreSymbolSubId.setCancelRejectSpecificData(cancelReject);
		else
			OutboundRestoreSymbolSubId.setCancelRejectSpecificData(cancelReject);
		return cancelReject;
	}

	/**
	 * Takes symbol and sub-IDs straight from the order's current fields.
	 */
	public static final RestoreSymbolSubId OutboundRestoreSymbolSubId = 
		new RestoreSymbolSubId() {

		public Ticket getTicket(String ticketId){
			return DefaultTranslatorMethods.getInstance().getOutboundTicket(ticketId);
		}
		public String getTicketIDFromClOrdID(String clOrdID){
			return TicketIDMapper.getInstance().getOutboundOrderTicketID(clOrdID);
		}
		public TicketMessage setExecutionSpecificData(Execution exec) {
			// A null ticket means there is nothing to restore, and the execution passes through
			// unchanged.
			Ticket ticket = getTicket(exec.TicketID);
			if (ticket!=null){
				// The suffix is cleared first, and then the combined symbol-with-suffix from the
				// order is set.
				exec.setSymbolSfx("");
				exec.setSymbolWithSuffix(ticket.getOrder().getSymbolWithSuffix());
				// The sub-IDs are mirrored: the order's SenderSubID becomes the execution's
				// TargetSubID, and its TargetSubID becomes the SenderSubID.
				exec.TargetSubID = ticket.getOrder().getSenderSubID();
				exec.SenderSubID = ticket.getOrder().getTargetSubID();
			}
			return exec;
		}
		@Override
		public CancelReject setCancelRejectSpecificData(
				CancelReject cancelReject) {
			Ticket ticket = getTicket(cancelReject.TicketID);
			if (ticket!=null){
				// A cancel reject takes the suffixed symbol through setSymbol, with no separate
				// suffix to clear.
				cancelReject.setSymbol(ticket.getOrder().getSymbolWithSuffix());
				cancelReject.TargetSubID = ticket.getOrder().getSenderSubID();
				cancelReject.SenderSubID = ticket.getOrder().getTargetSubID();
			}
			return cancelReject;
		}
	};

	public static final RestoreSymbolSubId InboundRestoreSymbolSubId = 
		new RestoreSymbolSubId() {

		public Ticket getTicket(String ticketId){
			return DefaultTranslatorMethods.getInstance().getInboundTicket(ticketId);
		}
		public String getTicketIDFromClOrdID(String clOrdId){
			return TicketIDMapper.getInstance().getInboundOrderTicketID(clOrdId);
		}
		public TicketMessage setExecutionSpecificData(Execution exec) {
			Ticket ticket = getTicket(exec.TicketID);
			if (ticket!=null){
				// A backup that is null, empty or "BLANK_SUBSTITUTION" leaves the execution's
				// symbol as it arrived; for example, "BLANK_SUBSTITUTION" causes no change.
				String symbolWithSfx = ticket.getOrder().getUserDefinedField(INBOUND_ORDER_SYMBOL_BACKUP_TAG);
				if (symbolWithSfx != null && symbolWithSfx.length()>0 
					&& !symbolWithSfx.equals("BLANK_SUBSTITUTION")){
					exec.setSymbolSfx("");
					exec.setSymbolWithSuffix(symbolWithSfx);
				}

				// The backed-up sender sub-ID of the order is written to the execution's
				// TargetSubID, mirroring the order's direction.
				String orderSenderSubId = ticket.getOrder().getUserDefinedField(INBOUND_ORDER_SENDERSUBID_BACKUP_TAG);
				if (orderSenderSubId != null && orderSenderSubId.length()>0
					&& !orderSenderSubId.equals("BLANK_SUBSTITUTION")){
					exec.TargetSubID = orderSenderSubId;
				}
				
				String orderTargetSubId = ticket.getOrder().getUserDefinedField(INBOUND_ORDER_TARGETSUBID_BACKUP_TAG);
				if (orderTargetSubId!=null && orderTargetSubId.length()>0
					&& !orderTargetSubId.equals("BLANK_SUBSTITUTION")){
					exec.SenderSubID = orderTargetSubId;
				}
			}
			return exec;
		}
		@Override
		public CancelReject setCancelRejectSpecificData(
				CancelReject cancelReject) {
			Ticket ticket = getTicket(cancelReject.TicketID);
			if (ticket!=null){
				// The same three checks apply as on the execution path, but without clearing a
				// suffix.
				String symbolWithSfx = ticket.getOrder().getUserDefinedField(INBOUND_ORDER_SYMBOL_BACKUP_TAG);
				if (symbolWithSfx!=null && symbolWithSfx.length()>0 
					&& !symbolWithSfx.equals("BLANK_SUBSTITUTION"))
					cancelReject.setSymbol(symbolWithSfx);

				String orderSenderSubId = ticket.getOrder().getUserDefinedField(INBOUND_ORDER_SENDERSUBID_BACKUP_TAG);
				if (orderSenderSubId!=null && orderSenderSubId.length()>0
					&& !orderSenderSubId.equals("BLANK_SUBSTITUTION"))
					cancelReject.TargetSubID = orderSenderSubId;
				
				String orderTargetSubId = ticket.getOrder().getUserDefinedField(INBOUND_ORDER_TARGETSUBID_BACKUP_TAG);
				if (orderTargetSubId!=null && orderTargetSubId.length()>0
					&& !orderTargetSubId.equals("BLANK_SUBSTITUTION"))
					cancelReject.SenderSubID = orderTargetSubId;
			}
			return cancelReject;
		}
	};
}
