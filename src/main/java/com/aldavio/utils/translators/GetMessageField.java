/*
 * Reads one field from a message object by its numeric tag and returns it as a String. Each
 * message-specific get overload answers the tags it knows in a switch. It passes any other tag to
 * a more general overload by casting, so lookups cascade down to the Message overload and its
 * user-defined field lookup. Java picks an overload from the declared type at compile time, so the
 * three-argument get at the end uses instanceof and getType() checks to reach the specific
 * overload for a message held as a plain Message. Numbers are written through doubleToString,
 * which avoids exponent notation.
 */
package com.aldavio.utils.translators;

import com.brirador.message.AllocationAck;
import com.brirador.message.CancelReject;
import com.brirador.message.Execution;
import com.brirador.message.ListCancelRequest;
import com.brirador.message.Message;
import com.brirador.message.OrderCancel;
import com.brirador.message.OrderList;
import com.brirador.message.OrderMessage;
import com.brirador.message.OrderReplace;
import com.brirador.message.OrderStatus;
import com.brirador.message.SymbolMessage;
import com.brirador.message.TicketMessage;
import com.brirador.message.ZOrder;

import java.math.BigDecimal;

/**
 * Keeps no state of its own, so each call depends only on the message passed in and the tag asked
 * for.
 */
public class GetMessageField 
{
	/**
	 * Covers order fields read from ZOrder, including IOIid (23), ProcessCode (81), QuoteID (117),
	 * PrevClosePx (140) and EffectiveTime (168), which the OrderReplace overload does not answer.
	 * Any other tag, such as 1 for Account, falls to the OrderMessage overload.
	 */
	public static String get(final ZOrder order,final int field)
	{
		String value = "";
		
		// Case labels match by value, so their position does not matter (99 sits last). Repeating
		// a label already present is a compile error, so check the list before adding a tag.
		switch(field)
		{
			case 11:   			value = order.getClOrdID();break;
			// Double fields go through doubleToString, so a value of 1.0E7 comes back as 10000000
			// rather than in exponent form.
			case 12: 			value = doubleToString(order.Commission);break;
			case 13: 			value = order.CommType;break;
			case 15: 			value = order.Currency;break; 
			case 23: 			value = String.valueOf(order.IOIid);break;
			case 38: 			value = doubleToString(order.getOrderQuantity());break;
			case 40: 			value = order.OrdType;break;  
			case 44: 			value = doubleToString(order.Price);break;
	    	case 47: 			value = order.Rule80A;break;
	    	case 54: 			value = order.Side;break;		
			case 58: 			value = order.Text;break; 			
			case 59: 			value = order.TimeInForce;break;
			case 60: 			value = order.TransactTime;break; 
			
			case 63: 			value = order.SettlmntTyp;break; 
			case 64: 			value = order.FutSettDate;break; 
			case 76:			value = order.ExecBroker;break; 
			case 77: 			value = order.OpenClose;break; 
			case 81: 			value = order.ProcessCode;break; 
			case 106: 			value = order.Issuer;break; 
			case 107: 			value = order.SecurityDesc;break; 
			case 113: 			value = order.ReportToExch;break; 
			case 114: 			value = order.LocateReqd;break; 
			case 117: 			value = order.QuoteID;break; 
			case 120: 			value = order.SettlCurrency;break; 
			case 121: 			value = order.ForexReq;break; 
			case 126: 			value = order.ExpireTime;break; 
			case 140: 			value = doubleToString(order.PrevClosePx);break; 
			case 152: 			value = doubleToString(order.CashOrderQty);break; 
			case 167: 			value = order.SecurityType;break; 
			case 168: 			value = order.EffectiveTime;break; 
			case 192: 			value = doubleToString(order.OrderQty2);break; 
			case 193: 			value = order.FutSettDate2;break; 
			case 203: 			value = String.valueOf(order.CoveredOrUncovered);break; 
			case 204: 			value = String.valueOf(order.CustomerOrFirm);break; 
			case 206: 			value = order.OptAttribute;break; 
			case 207: 			value = order.SecurityExchange;break; 
			case 211: 			value = doubleToString(order.PegDifference);break; 
			case 388: 			value = order.DiscretionInst;break; 
			case 389: 			value = doubleToString(order.DiscretionOffset);break; 
			case 99: 			value = doubleToString(order.StopPx);break;
			
			default:
				// The cast only selects the OrderMessage overload at compile time and leaves the
				// object unchanged. The lookup then continues through OrderMessage, SymbolMessage,
				// TicketMessage and Message in that order.
				value = get((OrderMessage)order,field);
				
		}
		return value;
	}
	
	
	/**
	 * Answers the same order tags as the ZOrder overload except the ZOrder-only ones, plus the
	 * identifiers 37, 41, 66 and 105. Any other tag continues to the OrderMessage overload.
	 */
	public static String get(final OrderReplace ordReplace,final int field)
	{
		String value = "";
		
		switch(field)
		{
			case 11:   			value = ordReplace.getClOrdID();break;
			case 12: 			value = doubleToString(ordReplace.Commission);break;
			case 13: 			value = ordReplace.CommType;break;
			case 15: 			value = ordReplace.Currency;break; 
			case 38: 			value = doubleToString(ordReplace.getOrderQuantity());break;
			case 40: 			value = ordReplace.OrdType;break;  
			case 44: 			value = doubleToString(ordReplace.Price);break;
	    	case 47: 			value = ordReplace.Rule80A;break;
	    	case 54: 			value = ordReplace.Side;break;		
			case 58: 			value = ordReplace.Text;break; 
			case 59: 			value = ordReplace.TimeInForce;break;
			case 60: 			value = ordReplace.TransactTime;break; 
			
			case 63: 			value = ordReplace.SettlmntTyp;break; 
			case 64: 			value = ordReplace.FutSettDate;break; 
			case 76:			value = ordReplace.ExecBroker;break; 
			case 77: 			value = ordReplace.OpenClose;break; 
			case 106: 			value = ordReplace.Issuer;break; 
			case 107: 			value = ordReplace.SecurityDesc;break; 
			case 113: 			value = ordReplace.ReportToExch;break; 
			case 114: 			value = ordReplace.LocateReqd;break; 
			case 120: 			value = ordReplace.SettlCurrency;break; 
			case 121: 			value = ordReplace.ForexReq;break; 
			case 126: 			value = ordReplace.ExpireTime;break; 
			case 152: 			value = doubleToString(ordReplace.CashOrderQty);break; 
			case 167: 			value = ordReplace.SecurityType;break; 
			case 192: 			value = doubleToString(ordReplace.OrderQty2);break; 
			case 193: 			value = ordReplace.FutSettDate2;break; 
			case 203: 			value = String.valueOf(ordReplace.CoveredOrUncovered);break; 
			case 204: 			value = String.valueOf(ordReplace.CustomerOrFirm);break; 
			case 206: 			value = ordReplace.OptAttribute;break; 
			case 207: 			value = ordReplace.SecurityExchange;break; 
			case 211: 			value = doubleToString(ordReplace.PegDifference);break; 
			case 388: 			value = ordReplace.DiscretionInst;break; 
			case 389: 			value = doubleToString(ordReplace.DiscretionOffset);break; 
			case 99: 			value = doubleToString(ordReplace.StopPx);break;
			case 37: 			value = ordReplace.OrderID; break;
			case 41: 			value = ordReplace.OrigClOrdID; break;
			case 66: 			value = ordReplace.ListID; break;
			case 105: 			value = ordReplace.WaveNo; break;
			default:
				value = get((OrderMessage)ordReplace,field);
		}
		return value;
	}
	
	/**
	 * Answers Account (1), ClientID (109) and the option tags 200 to 205 itself, then defaults
	 * straight to the SymbolMessage overload and skips OrderMessage. A tag such as 18 or 110 on a
	 * cancel therefore ends in getUserDefinedField.
	 */
	public static String get(final OrderCancel ordCancel,final int field)
	{
		String value = "";
		
		switch(field)
		{
			case 1:   			value = ordCancel.Account;break;
			case 11:   			value = ordCancel.getClOrdID();break;
			case 38: 			value = doubleToString(ordCancel.getOrderQuantity());break;
			case 54: 			value = ordCancel.Side;break;		
			case 58: 			value = ordCancel.Text;break; 
			case 60: 			value = ordCancel.TransactTime;break; 
			
			case 76:			value = ordCancel.ExecBroker;break; 
			case 106: 			value = ordCancel.Issuer;break; 
			case 107: 			value = ordCancel.SecurityDesc;break; 
			case 152: 			value = doubleToString(ordCancel.CashOrderQty);break; 
			case 167: 			value = ordCancel.SecurityType;break; 
			case 206: 			value = ordCancel.OptAttribute;break; 
			case 207: 			value = ordCancel.SecurityExchange;break; 
			case 37: 			value = ordCancel.OrderID; break;
			case 41: 			value = ordCancel.getOrigClOrdID(); break;
			case 66: 			value = ordCancel.ListID; break;
			case 105: 			value = ordCancel.WaveNo; break;
			// Tags 128 and 129 are also listed in the Message overload. Answering them here means
			// that overload is never reached for them on a cancel.
			case 128: 			value = ordCancel.getDeliverToCompID(); break;
			case 129: 			value = ordCancel.getDeliverToSubID(); break;
			case 125: 			value = ordCancel.CxlType; break;
			case 109: 			value = ordCancel.ClientID; break;
			case 205: 			value = ordCancel.MaturityDay;break;
			case 201: 			value = String.valueOf(ordCancel.PutOrCall);break;
			case 202: 			value = doubleToString(ordCancel.StrikePrice);break;
			case 200: 			value = ordCancel.MaturityMonthYear;break;
			default:
				value = get((SymbolMessage)ordCancel,field); break;
		}
		return value;
	}
	
	/**
	 * Defaults to the TicketMessage overload, which forwards to Message, so the SymbolMessage
	 * switch is skipped. Symbol tags such as 55 or 48 on a reject therefore end in
	 * getUserDefinedField.
	 */
	public static String get(final CancelReject cancelReject,final int field)
	{
		String value = "";
		
		switch(field)
		{
			case 58: 			value = cancelReject.Text;break; 
			case 76:			value = cancelReject.ExecBroker;break; 
			case 37: 			value = cancelReject.OrderID; break;
			case 41: 			value = cancelReject.OrigClOrdID; break;
			case 66: 			value = cancelReject.ListID; break;
			case 109: 			value = cancelReject.ClientID; break;
			case 102: 			value = String.valueOf(cancelReject.CxlRejReason); break;
			case 39: 			value = cancelReject.OrdStatus; break;
			case 11:   			value = cancelReject.getClOrdID();break;
			case 434:   		value = cancelReject.CxlRejResponseTo;break;
			case 198:   		value = cancelReject.SecondaryOrderID;break;
			default:
				value = get((TicketMessage)cancelReject,field);
				break;
		}
		return value;
	}

	
	// get fields from the OrderMessage Class
	public static String get(final OrderMessage order, final int field)
	{
		String value="";
		// Reached directly or from the ZOrder and OrderReplace defaults. The quantities 110, 111
		// and 210 come from getters and pass through doubleToString, and any tag not listed drops
		// to the SymbolMessage overload.
		switch(field)
		{
			case 1:   	   value = order.Account;break;
			case 18: 	   value = order.ExecInst;break;
			case 21:  	   value = order.HandlInst;break;
			case 100:      value = order.ExDestination;break; 
			case 109: 	   value = order.ClientID;break;
			case 110: 	   value = doubleToString(order.getMinQuantity());break;
			case 111: 	   value = doubleToString(order.getDisplayQuantity());break; 
			case 205: 	   value = order.MaturityDay;break; 
			case 201:  	   value = String.valueOf(order.PutOrCall);break;   
			case 202: 	   value = doubleToString(order.StrikePrice);break; 
			case 200:      value = order.MaturityMonthYear;break; 
			case 210:      value = doubleToString(order.getMaxShow()); break;
			
			default:
				value = get((SymbolMessage)order,field); 	
		}
		return value;	
	}
	
	//  get fields from the SymbolMessage Class
	public static String get(final SymbolMessage order, final int field)
	{
		String value="";
		// Answers the security tags 22, 48, 55 and 65, and hands every other tag on to the
		// TicketMessage overload.
		switch(field)
		{
			case 22:   	    value = order.IDSource;break;
			case 48: 	    value = order.SecurityID;break; 
			case 55:   	    value = order.getSymbol();break;
			case 65:   	    value = order.getSymbolSfx();break;
			
			default:
				value = get((TicketMessage)order,field);			
		}
		return value;	
	}
	
	//  get fields from the TicketMessage Class
	public static String get(final TicketMessage message, final int field)
	{
		// Adds no tags of its own and only re-dispatches to the Message overload, so the two give
		// the same result for every tag.
		return get((Message)message,field);	
	}
	
	/**
	 * The end of every cascade. Header and routing tags are read through getters or fields, and
	 * any tag not listed is looked up with getUserDefinedField, whose result is returned
	 * unchanged.
	 */
	public static String get(final Message message, final int field)
	{
		String value="";
		switch(field)
		{
			case 35:   		value = message.getMsgType();break;
			case 34:
				value = String.valueOf(message.getMsgSeqNo());break;
			case 49: 		value = message.SenderCompID; break;
			case 50: 		value = message.SenderSubID; break;
			case 52: 		value = message.SendingTime; break;
			case 56: 		value = message.TargetCompID; break;
			case 57: 		value = message.TargetSubID; break;
			case 115: 		value = message.getOnBehalfOfCompID(); break;
			case 116: 		value = message.getOnBehalfOfSubID(); break;
			case 128: 		value = message.getDeliverToCompID(); break;
			case 129: 		value = message.getDeliverToSubID(); break;
			case 122: 		value = message.getOrigSendingTime(); break;
			case 43: 		value = message.getPossDupFlag(); break;
			// these tags are always returned empty
			case 8: 		break;
			// Cases 8, 9 and 369 break with value still empty, so those tags never reach the
			// getUserDefinedField lookup in the default branch.
			case 9: 		break;		
			case 369: 		break;
			case 97:     	value = message.getPossResend(); break;
			case 142: 		value = message.getSenderLocationID(); break;
			case 143: 		value = message.getTargetLocationID(); break;
			case 144: 		value = message.getOnBehalfOfLocationID(); break;
			case 145: 		value = message.getDeliverToLocationID(); break;
			default:
				// Every unlisted tag lands here. For example, a custom tag 5000 on a ZOrder passes
				// through the ZOrder, OrderMessage, SymbolMessage and TicketMessage overloads
				// before it is looked up.
				value = message.getUserDefinedField(field);
				break;
			
		}		
		return value;
	}
	
	/**
	 * Answers the execution and fill tags plus the account, option and order tags itself, then
	 * defaults to the SymbolMessage overload and skips OrderMessage. Tags 21, 100, 110, 111 and
	 * 210 on an execution therefore end in getUserDefinedField.
	 */
	public static String get(final Execution exec,final int field)
	{
		String value = "";
		
		switch(field)
		{
			case 11:   		value = exec.ClOrdID;break;
			case 12: 		value = doubleToString(exec.Commission);break;
			case 13: 		value = exec.CommType;break;
			case 15: 		value = exec.Currency;break;

			case 6:    		value = doubleToString(exec.AvgPx);break;
			
			
			case 378:  		value = String.valueOf(exec.ExecRestatementReason);break;
			case 20: 		value = exec.ExecTransType;break;
			// Quantities come from getters and are written without an exponent, so 12345678.0
			// comes back as 12345678 instead of 1.2345678E7.
			case 14: 		value = doubleToString(exec.getCumQty());break;
			case 19: 		value = exec.ExecRefID;break; 
			case 151: 		value = doubleToString(exec.getLeavesQty());break; 
			case 39: 		value = exec.OrdStatus;break; 
			case 103: 		value = String.valueOf(exec.OrdRejReason);break; 
			case 192: 		value = doubleToString(exec.getOrderQuantity2());break; 
			case 193: 		value = exec.FutSettDate2;break; 
			
			
			case 198:		value = exec.SecondaryOrderID;break;
			case 119: 		value = doubleToString(exec.SettlCurrAmt);break; 
			case 120: 		value = exec.SettlCurrency;break; 
			case 155: 		value = doubleToString(exec.SettlCurrFxRate);break; 
			case 156: 		value = exec.SettlCurrFxRateCalc;break; 
			case 29: 		value = exec.LastCapacity;break; 
			case 30: 		value = exec.LastMkt;break; 
			case 31: 		value = doubleToString(exec.LastPx);break; 
			case 32: 		value = doubleToString(exec.getLastQuantity());break; 
			case 194: 		value = doubleToString(exec.LastSpotRate);break;
			case 195: 		value = doubleToString(exec.LastForwardPoints);break;
			case 641: 		value = doubleToString(exec.LastForwardPoints2);break;
			case 211: 		value = doubleToString(exec.PegDifference);break; 
			
			case 1:   		value = exec.Account;break;
			case 18: 		value = exec.ExecInst;break;
			
			
			case 63:		value = exec.SettlmntTyp;break;
			case 64: 		value = exec.FutSettDate;break; 
			case 76:		value = exec.ExecBroker;break; 
			case 106: 		value = exec.Issuer;break; 
			case 107: 		value = exec.SecurityDesc;break; 
			case 113: 		value = exec.ReportToExch;break; 
			case 126: 		value = exec.ExpireTime;break; 
			case 167: 		value = exec.SecurityType;break; 
			case 206: 		value = exec.OptAttribute;break; 
			case 207: 		value = exec.SecurityExchange;break; 
			
			case 150:  		value = exec.ExecType;break;
			case 40: 		value = exec.OrdType;break;
			case 44: 		value = doubleToString(exec.Price);break;
			case 640: 		value = doubleToString(exec.Price2);break;
			
			case 47: 		value = exec.Rule80A;break;
			case 54: 		value = exec.Side;break;		
			case 58: 		value = exec.Text;break; 
			case 59: 		value = exec.TimeInForce;break;
			case 60: 		value = exec.TransactTime;break; 
			
			case 17:   		value = exec.ExecID;break;
			case 37:    	value = exec.getOrderID();break;	
			case 66: 		value = exec.ListID;break;
			case 41: 		value = exec.OrigClOrdID;break;
			case 38: 		value = doubleToString(exec.getOrderQuantity());break;			
			case 99: 		value = doubleToString(exec.StopPx);break;
			case 75: 		value = exec.TradeDate;break; 
			case 109: 		value = exec.ClientID;break; 
			case 205: 		value = exec.MaturityDay;break;
			case 201: 		value = String.valueOf(exec.PutOrCall);break;
			case 202: 		value = doubleToString(exec.StrikePrice);break;
			case 200: 		value = exec.MaturityMonthYear;break;
			default:
				value = get((SymbolMessage)exec,field);
				break;
					
		}
		
		return value;
	}
	
		
	/**
	 * Answers identifiers, side and security or option tags, then defaults to the SymbolMessage
	 * overload. Order tags such as 38 or 44 are not read here and end in getUserDefinedField.
	 */
	public static String get(final OrderStatus orderStatus,final int field)
	{
		String value = "";
		
		switch(field)
		{
			case 11:   		value = orderStatus.getClOrdID();break;
			case 37:     	value = orderStatus.getOrderID();break;
			case 76:    	value = orderStatus.ExecBroker;break;
			case 106:     	value = orderStatus.Issuer;break;
			case 107:     	value = orderStatus.SecurityDesc;break;
			case 109:    	value = orderStatus.ClientID;break;
	    	case 54:    	value = orderStatus.Side;break;		
			case 167:     	value = orderStatus.SecurityType;break;
			case 200:     	value = orderStatus.MaturityMonthYear;break;
			case 201:     	value = String.valueOf(orderStatus.PutOrCall);break;
			case 202:     	value = doubleToString(orderStatus.StrikePrice);break;
			case 205:     	value = orderStatus.MaturityDay;break;
			case 206:     	value = orderStatus.OptAttribute;break;
			case 207:    	value = orderStatus.SecurityExchange;break;
			default:
				value = get((SymbolMessage)orderStatus,field);
				break;
					
		}
		
		return value;
	}
	
	/**
	 * Reads every tag it knows through a getter and defaults straight to the Message overload, so
	 * symbol tags such as 55 resolve through getUserDefinedField.
	 */
	public static String get(final AllocationAck allocationAck, final int field)
	{
		String value = "";
		
		switch(field)
		{
			case 58: 		value = allocationAck.getText();break; 
			case 60: 		value = allocationAck.getTransactTime();break;
			case 109: 		value = allocationAck.getClientID();break; 
			case 354: 		value = String.valueOf(allocationAck.getEncodedTextLen());break;
			case 355: 		value = allocationAck.getEncodedText();break; 
			case 70: 		value = allocationAck.getAllocID();break; 
			case 75: 		value = allocationAck.getTradeDate();break; 
			case 76: 		value = allocationAck.getExecBroker();break; 
			case 87: 		value = allocationAck.getAllocStatus();break; 
			case 88: 		value = allocationAck.getAllocRejCode();break; 
			
			default:
				value = get((Message)allocationAck, field);
				break;
		}
		return value;
	}
	
	/**
	 * Answers only the list header tags: counts and bid type are returned through String.valueOf.
	 * Every other tag, including per-order ones, goes to the Message overload.
	 */
	public static String get(final OrderList orderList, final int field)
	{
		String value = "";
		
		switch(field)
	    {
            case 66: 	    value = orderList.getListID();break;
       		case 394:       value = String.valueOf(orderList.getBidType());break;
       		case 68:        value = String.valueOf(orderList.getTotNoOrders());break;
       		case 73:        value = String.valueOf(orderList.getNoOrders());break;
            default: 		value = get((Message)orderList, field);break;
		}
		return value;
	}
	
	/**
	 * Answers the list id, time and text tags and defaults to the Message overload, as the
	 * OrderList overload does.
	 */
	public static String get(final ListCancelRequest listCancel, final int field)
	{
		String value = "";
		
        switch (field)
        {
	            case 66:  	            value = listCancel.getListID(); break; 
	            case 60:  	            value = listCancel.getTransactTime(); break;
	            case 58:  	            value = listCancel.getText(); break;  
	            case 354:  	            value = String.valueOf(listCancel.getEncodedTextLen()); break;
		        case 355:  	            value = listCancel.getEncodedText(); break;
	           
	            default: value = get((Message)listCancel, field); break;
        }
        return value;

	}
	
	/**
	 * Format the given object as a String. For floating-point types
	 * (<code>Double</code> and <code>Float</code>), use this class's
	 * <code>doubleToString</code> and <code>floatToString</code> methods
	 * since they take into account scientific notation. For other types
	 * just use object.toString().
	 * 
	 * @param input	The Object to get as a String.
	 * 
	 * @return	The object's String representation, or an empty String for null.
	 * 
	 * @see	#doubleToString(double)
	 * @see #floatToString(float)
	 */
	public static String getFormattedString(final Object input)
	{
		// Null is checked first because the instanceof tests below would all be false for it,
		// leaving input.toString() to throw a NullPointerException.
		if (input == null)
		{
			return "";
		}
		if (input instanceof Double)
		{
			final Double doubleInput = (Double)input;
			
			return doubleToString(doubleInput.doubleValue());
		}
		if (input instanceof Float)
		{
			final Float floatInput = (Float)input;
			
			return floatToString(floatInput.floatValue());
		}
		
		// Any other type uses its own toString, so an Integer 5 becomes 5.
		return input.toString();
	}

	/**
	 * Get the String representation of the given double. Numbers
	 * in scientific notation are written out with 
	 * BigDecimal.toPlainString() instead.
	 * 
	 * @param value	The double to convert.
	 * 
	 * @return	The double as a String without an exponent.
	 * 
	 * @see	Double#toString()
	 * @see java.math.BigDecimal#toPlainString()
	 */
	private static String doubleToString(final double value)
	{
		// Double.toString switches to exponent form for magnitudes below 10^-3 or at or above
		// 10^7, which the E check below catches. NaN and Infinity contain no capital E and pass
		// through as written.
		String valueString = Double.toString(value);
		
		//handle numbers in scientific notation
		// 1.0E-9 etc.
		if (valueString.contains("E"))
		{
			// BigDecimal parses the exponent text exactly and prints it plainly, so 1.0E-9 becomes
			// 0.0000000010 and 1.0E7 becomes 10000000. By contrast, 100.0 never enters this branch
			// and stays 100.0, so whether a .0 suffix appears depends on the magnitude.
			valueString = new BigDecimal(valueString).toPlainString();
		}
		
		return valueString;
	}
	
	/**
	 * Format the given float into a string without an exponent.
	 * 
	 * @see #doubleToString
	 */
	private static String floatToString(final float value)
	{
		// Float.toString uses the same exponent thresholds as Double.toString, so a value such as
		// 1.0E-4f is caught by the check below.
		String valueString = Float.toString(value);
		
		//handle numbers in scientific notation
		if (valueString.contains("E"))
		{
			// Parsing the float's own decimal text keeps its short form, so 1.0E-4 becomes 0.00010
			// rather than the longer binary expansion of the float value.
			valueString = new BigDecimal(valueString).toPlainString();
		}
		
		return valueString;
	}

    /**
     * Chooses the most specific overload at run time, because a caller holding a Message reference
     * would otherwise reach only the Message overload. The checks run top to bottom, so an object
     * that matches more than one type takes the first branch. An object that matches none gets an
     * empty string, even for header tags such as 35.
     */
    public static String get(Message message, int tag, String msgType) {
        String value = "";
        if (message instanceof ZOrder) {
            value = GetMessageField.get((ZOrder) message, tag);
        } else if (message instanceof OrderReplace) {
            value = GetMessageField.get((OrderReplace) message, tag);
        } else if (message instanceof OrderCancel) {
            value = GetMessageField.get((OrderCancel) message, tag);
        } else if (message instanceof CancelReject) {
            value = GetMessageField.get((CancelReject) message, tag);
        } else if (message instanceof Execution) {
            value = GetMessageField.get((Execution) message, tag);
        } else if (message instanceof OrderStatus) {
            value = GetMessageField.get((OrderStatus) message, tag);
        } else if (message.getType() == 9) {
            value = GetMessageField.get((OrderList)message,tag);
        }else if (message.getType()== 12){
            value = GetMessageField.get((ListCancelRequest)message,tag);
        }

        return value;
    }
}
