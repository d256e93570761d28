/*
 * Stand-in for the host's message translator base (com.brirador.config.AbstractTranslator): one
 * hook per message type, each returning the message unchanged until a translator overrides it.
 */
package com.brirador.config;

import com.brirador.base.Allocation;
import com.brirador.message.CancelReject;
import com.brirador.message.CustomMessage;
import com.brirador.message.Execution;
import com.brirador.message.Message;
import com.brirador.message.OrderCancel;
import com.brirador.message.OrderReplace;
import com.brirador.message.OrderStatus;
import com.brirador.message.TicketMessage;
import com.brirador.message.ZOrder;

public class AbstractTranslator {

	public TicketMessage setOrderSpecificData(ZOrder message) throws Exception {
		return message;
	}

	public TicketMessage setOrderReplaceSpecificData(OrderReplace message) throws Exception {
		return message;
	}

	public TicketMessage setOrderCancelSpecificData(OrderCancel message) throws Exception {
		return message;
	}

	public TicketMessage setExecutionSpecificData(Execution message) throws Exception {
		return message;
	}

	public TicketMessage setCancelRejectSpecificData(CancelReject message) throws Exception {
		return message;
	}

	public TicketMessage setOrderStatusSpecificData(OrderStatus message) throws Exception {
		return message;
	}

	public Message setAllocationSpecificData(Allocation message) throws Exception {
		return message;
	}

	public Message setCustomMessageSpecificData(CustomMessage message) throws Exception {
		return message;
	}
}
