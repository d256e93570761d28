/*
 * Maps message-type strings to handlers that pass a message to the matching type-specific setter
 * on an AbstractTranslator and that create the MessageTranslations list for that type. The static
 * block fills messageHandlerMap with the eight fixed handlers, each keyed by the same string it
 * was constructed with. getMessageSpecicHandler looks a key up there, and for any other key builds
 * a fresh handler whose set returns the message unchanged and whose translations are plain
 * MessageTranslations rather than TicketMessageTranslations. Static initializers run in textual
 * order, so the handler fields already exist when the static block puts them into the map.
 */
package com.aldavio.utils.grammar.configurable;

import com.brirador.base.Allocation;
import com.brirador.config.AbstractTranslator;
import com.brirador.message.CancelReject;
import com.brirador.message.CustomMessage;
import com.brirador.message.Execution;
import com.brirador.message.Message;
import com.brirador.message.OrderCancel;
import com.brirador.message.OrderReplace;
import com.brirador.message.OrderStatus;
import com.brirador.message.ZOrder;

import java.util.HashMap;

public abstract class MessageSpecicHandler {
	
	/**
	 * Passed to every MessageTranslations this handler creates, so the translations know which
	 * message type they serve.
	 */
	private final String msgType;
	
	public MessageSpecicHandler(String msgType) {
		super();
		this.msgType = msgType;
	}
	
	/**
	 * The fixed handlers cast msg to one concrete message class, so passing a message of another
	 * class raises ClassCastException.
	 */
	public abstract Message set(AbstractTranslator at,Message msg) throws Exception;

	/**
	 * The fixed handlers inherit this ticket-aware list; only the fallback handler built in
	 * getMessageSpecicHandler replaces it with a plain MessageTranslations.
	 */
	public MessageTranslations createMessageTranslation(boolean isDestinationInbound){
		return new TicketMessageTranslations(msgType,isDestinationInbound);
	}
	
	/**
	 * Keyed by message-type string and filled once by the static block at the end of the class.
	 */
	public static final HashMap<String, MessageSpecicHandler> messageHandlerMap = new HashMap<String, MessageSpecicHandler>(); 

	public static MessageSpecicHandler getMessageSpecicHandler(String msgType){
		if (messageHandlerMap.containsKey(msgType)){
			return messageHandlerMap.get(msgType);
		}else{
			// An unknown key such as "A" gets a new pass-through handler on each call, and that
			// handler is never stored in the map.
			return new MessageSpecicHandler(msgType){

				@Override
				public Message set(AbstractTranslator at,Message msg) throws Exception {
					return msg;
				}

				@Override
				public MessageTranslations createMessageTranslation(boolean isDestinationInbound){
					return new MessageTranslations(msgType,isDestinationInbound);
				}
				
			}; 
		}
	}

	/**
	 * Each fixed handler pairs one message-type key with one translator setter and the cast that
	 * setter needs; "D" goes with ZOrder.
	 */
	public static final MessageSpecicHandler ZOrderHandler = new MessageSpecicHandler("D") {
		@Override
		public Message set(AbstractTranslator at,Message msg) throws Exception {
			return at.setOrderSpecificData((ZOrder)msg);
		}
	};
	
	public static final MessageSpecicHandler OrderReplaceHandler = new MessageSpecicHandler("G") {
		@Override
		public Message set(AbstractTranslator at,Message msg) throws Exception {
			return at.setOrderReplaceSpecificData((OrderReplace)msg);
		}
	};
	
	public static final MessageSpecicHandler OrderCancelHandler = new MessageSpecicHandler("F") {
		@Override
		public Message set(AbstractTranslator at,Message msg) throws Exception {
			return at.setOrderCancelSpecificData((OrderCancel)msg);
		}
	};
	
	public static final MessageSpecicHandler ExecutionHandler = new MessageSpecicHandler("8") {
		@Override
		public Message set(AbstractTranslator at,Message msg) throws Exception {
			return at.setExecutionSpecificData((Execution)msg);
		}
	};
	
	public static final MessageSpecicHandler CancelRejectHandler = new MessageSpecicHandler("9") {
		@Override
		public Message set(AbstractTranslator at,Message msg) throws Exception {
			return at.setCancelRejectSpecificData((CancelReject)msg);
		}
	};
	
	public static final MessageSpecicHandler OrderStatusHandler = new MessageSpecicHandler("H") {
		@Override
		public Message set(AbstractTranslator at,Message msg) throws Exception {
			return at.setOrderStatusSpecificData((OrderStatus)msg);
		}
	};
	
	public static final MessageSpecicHandler AllocationHandler= new MessageSpecicHandler("J") {
		@Override
		public Message set(AbstractTranslator at,Message msg) throws Exception {
			return at.setAllocationSpecificData((Allocation)msg);
		}
	};
	
	public static final MessageSpecicHandler CustomMsgHandler = new MessageSpecicHandler("U") {
		@Override
		public Message set(AbstractTranslator at,Message msg) throws Exception {
			return at.setCustomMessageSpecificData((CustomMessage)msg);
		}
	};
	
	static{
		// Each key here must match the string given to that handler's constructor, or the lookup
		// key and the type of the created translations would differ.
		messageHandlerMap.put("D", ZOrderHandler);
		messageHandlerMap.put("G", OrderReplaceHandler);
		messageHandlerMap.put("F", OrderCancelHandler);
		messageHandlerMap.put("8", ExecutionHandler);
		messageHandlerMap.put("9", CancelRejectHandler);
		messageHandlerMap.put("H", OrderStatusHandler);
		messageHandlerMap.put("J", AllocationHandler);
		messageHandlerMap.put("U", CustomMsgHandler);
	}
}
