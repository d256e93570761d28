/*
 * Reads and writes numbered tag values on an Allocation, covering its own fields and the entries
 * in its account, execution and order lists. The static get turns one tag into a string,
 * formatting AvgPx in plain decimal form. The static updateTag does the reverse, parsing numeric
 * tags from the string. Four shared handler instances implement the abstract updateTag/removeTag
 * pair: StandardTags for the allocation's own fields, and one handler each for account entries,
 * execution entries and order entries. Their updateTag fetches the value through an accessor
 * applied to the allocation, and their removeTag writes NaN, -1 or an empty string. All of them
 * change the allocation in place and return that same object.
 */
package com.brirador.base;

import com.brirador.message.Message;
import com.brirador.utils.format.FormatUtil;
import com.aldavio.utils.grammar.IGetter;
import com.aldavio.utils.translators.GetMessageField;

import java.math.BigDecimal;
import java.util.List;

/**
 * Each concrete handler decides which part of the allocation a tag belongs to; callers pick a
 * handler and then call updateTag or removeTag with the tag number.
 */
public abstract class AllocationUpdateHandler {

	/**
	 * Value written by every removeTag to clear a text field, so cleared text reads back as an
	 * empty string rather than null.
	 */
	private static final String EMPTY_STRING = "";

	/**
	 * The accessor is applied to the allocation itself to obtain the value. The tag chooses only
	 * the destination field, and the same allocation is returned after being changed in place.
	 */
	public abstract Allocation updateTag(Allocation allocation,
			IGetter<Message> messageAccessor, int tag);

	/**
	 * Resets the field for the tag to its cleared marker instead of dropping it: NaN for doubles,
	 * -1 for counts and lengths, an empty string for text.
	 */
	public abstract Allocation removeTag(Allocation allocation, int tag);

	// Case labels are FIX tag numbers; unknown tags are read from the message fields.
        public static String get(Allocation allocation, int tag) {
		String value;
		// Each case here mirrors a case in the static updateTag below, so a value read with get
		// and written back with updateTag lands in the same field.
		switch(tag) {
		case 6:
			// AvgPx goes through doubleToString so that very large or very small prices are not
			// returned in exponent form; a cleared price yields "NaN".
			value = doubleToString(allocation.AvgPx);
			break;

		case 54:
			value = allocation.Side;
			break;
			
		case 55:
			value = allocation.Symbol;
			break;	
			
		case 65:
			value = allocation.SymbolSfx;
			break;	
			
			
		case 71:
			value = allocation.getAllocTransType();
			break;	
	
		case 72:
			value = allocation.getRefAllocID();
			break;	
			
		case 53:
			// A cleared total set to -1 by removeTag comes back as "-1" here, not as an empty
			// string.
			value = String.valueOf(allocation.getTotalShares());
			break;
	
        case 70:
			value = allocation.AllocID;
			break;
			
		default:
			// Every tag not listed above is looked up generically from the message fields, so new
			// tags need no case unless they map to a dedicated field.
			value = GetMessageField.get(allocation, tag);
			break;
		}

		return value;
	}

	/**
	 * Double.toString switches to exponent notation outside roughly 1e-3 to 1e7. For example,
	 * 12345678.0 gives "1.2345678E7", which BigDecimal turns back into "12345678.0", and 0.0001
	 * gives "1.0E-4", which becomes "0.00010".
	 */
	private static String doubleToString(final double value) {
		String valueString = Double.toString(value);
		// Only an uppercase E triggers the conversion, so "NaN" and "Infinity" contain none and
		// are returned unchanged rather than passed to BigDecimal, which would reject them.
		if(valueString.contains("E")) {
		    valueString = new BigDecimal(valueString).toPlainString();
		}
		return valueString;
	}
        
	/**
	 * Inverse of get over the same tag set. Numeric tags 6 and 53 are parsed through FormatUtil
	 * with 0 as the second argument; every other listed tag is stored as the raw string.
	 */
	public static void updateTag(Allocation allocation, int tag, String value) {
		switch(tag) {
		case 6:
			allocation.AvgPx = FormatUtil.parseDouble(value, 0);
			break;

		case 54:
                        allocation.Side = value;
			break;
			
		case 55:
			allocation.Symbol = value;
			break;	
			
		case 65:
			allocation.SymbolSfx = value;
			break;	
			
			
		case 71:
			allocation.setAllocTransType(value);
			break;	
	
		case 72:
			allocation.setRefAllocID(value);
			break;	
			
		case 53:
			allocation.setTotalShares(FormatUtil.parseLong(value, 0));
			break;
	
        case 70:
			allocation.AllocID = value;			
			break;
		// Unlisted tags are stored as user-defined fields, which relies on the cast; at run time
		// the allocation must be a Message, or the cast throws ClassCastException.
		default:
			((Message)allocation).setUserDefinedField(tag, value);
			break;
		}
	}
	/**
	 * Updates the allocation's own fields; any other tag is stored as a user-defined field.
	 */
	public static AllocationUpdateHandler StandardTags = new AllocationUpdateHandler() {
		
		// Turns the accessor's result into a string with getFormattedString, then reuses the
		// static updateTag, so this handler accepts exactly the tags listed there.
		public Allocation updateTag(Allocation allocation,
				IGetter<Message> messageAccessor, int tag) {

			String value = GetMessageField.getFormattedString(messageAccessor
					.get(allocation));
			// With three arguments (Allocation, int, String), this call resolves to the static
			// overload rather than recursing into this two-argument-accessor method.
			updateTag(allocation, tag, value);
			return allocation;
		}
		// Tags follow the same set as get and the static updateTag, but each case writes the
		// cleared marker for its type instead of a parsed value.
		public Allocation removeTag(Allocation allocation, int tag) {
			switch(tag) {
			case 6:
				allocation.AvgPx = Double.NaN;
				break;
				
			case 54:
                                allocation.Side = EMPTY_STRING;
				break;
				
			case 55:
				allocation.Symbol = EMPTY_STRING;
				break;	
				
			case 65:
				allocation.SymbolSfx = EMPTY_STRING;
				break;	
				
				
			case 71:
				allocation.setAllocTransType(EMPTY_STRING);
				break;	

			case 72:
				allocation.setRefAllocID(EMPTY_STRING);
				break;	
				
			case 53:
				// -1 marks a cleared total share count, consistent with the -1 used for
				// AllocShares and the other integer fields in the list handlers.
				allocation.setTotalShares(-1);
				break;
		                case 70:
		                        allocation.AllocID = EMPTY_STRING;
					break;
				
			// Unlisted tags are not removed from the user-defined fields; they are overwritten
			// with an empty string, again relying on the allocation being a Message.
			default:
				((Message)allocation).setUserDefinedField(tag, EMPTY_STRING);
				break;
			}
			return allocation;
		}

	};
	/**
	 * Applies each tag to every entry in the allocation's account list, so all accounts receive
	 * the same value; with an empty list nothing changes, but the allocation is still returned.
	 */
	public static AllocationUpdateHandler FixAllocationAccount = new AllocationUpdateHandler() {

		public Allocation updateTag(Allocation allocation,
				IGetter<Message> messageAccessor, int tag) {
			// The list is read once before the switch, and the loops change its entries in place;
			// no entries are added or removed.
			List<FixAllocationAccount> allocAccounts = allocation.getAccountInfos();
			String value = GetMessageField.getFormattedString(messageAccessor
					.get(allocation));

			// Tags with no case here fall to the default branch and leave every account untouched;
			// they are not sent on to the user-defined fields as StandardTags does.
			switch (tag) {
			case 80:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts) {
					// The string is parsed once for each account, for example "500" sets
					// AllocShares to 500 on each of three accounts.
					fixAllocationAccount.setAllocShares(FormatUtil.parseLong(
						value, 0));
				}
				break;
				
			case 12:	
				for (FixAllocationAccount fixAllocationAccount : allocAccounts) 
					fixAllocationAccount.Commission = FormatUtil.parseDouble(
									value, 0);
				
				break;
			
			case 13:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts) 
					fixAllocationAccount.CommType = value;
				
				break;
			
			case 76:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts) 
                    fixAllocationAccount.ExecBroker = value;
				
				break;
			
			case 79:			
				for (FixAllocationAccount fixAllocationAccount : allocAccounts) 
					fixAllocationAccount.setAllocAccount(value);
				
				break;	
							
			case 81:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts) 
					fixAllocationAccount.ProcessCode = value;
				
				break;		
				
			case 109:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts) 
					fixAllocationAccount.ClientID = value;
				
				break;	
				
			case 119:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts) 
					fixAllocationAccount.SettlCurrAmount = FormatUtil.parseDouble(
									value, 0);
				
				break;	
				
			case 120:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts) 
					fixAllocationAccount.SettlCurrency = value;
				break;                               
			case 155:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts) 
					fixAllocationAccount.SettlCurrFxRate = FormatUtil.parseDouble(
									value, 0);
				
				break;	
			
				
			case 153:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts) 
					fixAllocationAccount.AllocAvgPx = FormatUtil.parseDouble(
									value, 0);
				
                                break;
			case 154:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts) 
					fixAllocationAccount.AllocNetMoney = FormatUtil.parseDouble(
									value, 0);
				
				
				break;	
				
			case 156:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts) 
					fixAllocationAccount.SettlCurrFxRateCalc = value;
				
				
				break;
			case 159:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts) 
					fixAllocationAccount.AccruedInterestAmt = FormatUtil.parseDouble(
									value, 0);
				
				
				break;					
			case 160:			
				for (FixAllocationAccount fixAllocationAccount : allocAccounts) 
					fixAllocationAccount.SettlInstMode = value;
				
				break;					
			case 161:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts) 
					fixAllocationAccount.AllocText = value;
				
				break;					
			// Tags 360 and 361 set the encoded text length and text separately; nothing here
			// checks that the length matches the text.
			case 360:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts) 
					fixAllocationAccount.EncodedAllocTextLen = FormatUtil.parseInt(
									value, 0);
				
				
				break;				
			case 361:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts) 
					fixAllocationAccount.EncodedAllocText = value;
				
				break;	
				
			
			case 92:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts) 
					fixAllocationAccount.BrokerOfCredit = value;                               
				
				break;	
				
			case 208:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts) 
					fixAllocationAccount.NotifyBrokerOfCredit = value; 
				
				break;	
				
			case 209:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts) 
					fixAllocationAccount.AllocHandlInst = FormatUtil.parseInt(
									value, 0);				                                 
				
				break;	
				
			case 366:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts) 
					fixAllocationAccount.AllocPrice = FormatUtil.parseDouble(value, 0);				                                 
				
				break;																																																																																													
			default:
				break;
			}

			return allocation;
		}

		// Uses the same tag set as updateTag, plus tag 136, which only this method handles. An
		// update for 136 falls to the default branch in updateTag and is ignored.
		public Allocation removeTag(Allocation allocation, int tag) {
			List<FixAllocationAccount> allocAccounts = allocation.getAccountInfos();
			switch (tag) {
			case 80:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts) 
					fixAllocationAccount.setAllocShares(-1);
				
				break;
			
			case 12:	
				for (FixAllocationAccount fixAllocationAccount : allocAccounts) 
					fixAllocationAccount.Commission = Double.NaN;
				
				
				break;
			
			case 13:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts) 
					fixAllocationAccount.CommType = EMPTY_STRING;
				
				
				break;
			
			case 76:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts) 
					fixAllocationAccount.ExecBroker = EMPTY_STRING;
				
				break;
			
			case 79:			
				for (FixAllocationAccount fixAllocationAccount : allocAccounts) 
					fixAllocationAccount.setAllocAccount(EMPTY_STRING) ;				
				
				break;	
							
			case 81:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts) 
					fixAllocationAccount.ProcessCode = EMPTY_STRING;				
				
				break;		
			

				
			case 109:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts) 
					fixAllocationAccount.ClientID = EMPTY_STRING;				
				
				break;	
				
			case 119:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts) 
					fixAllocationAccount.SettlCurrAmount = Double.NaN;				
				
				break;	
				
			case 120:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts) 
					fixAllocationAccount.SettlCurrency = EMPTY_STRING;
				break;                               
			case 155:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts) 
					fixAllocationAccount.SettlCurrFxRate = Double.NaN;				
				
				break;	
				
			// NoMiscFees is set directly to -1 on each account, in the same way as the other
			// integer fields below.
			case 136:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts) 
					fixAllocationAccount.NoMiscFees = -1;
				
				
				break;								
				
			case 153:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts)   
					fixAllocationAccount.AllocAvgPx = Double.NaN;				
				
                                break;
			case 154:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts)   
					fixAllocationAccount.AllocNetMoney = Double.NaN;				
				
				
				break;	
				
			case 156:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts)   
					fixAllocationAccount.SettlCurrFxRateCalc = EMPTY_STRING;				
				
				
				break;
			case 159:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts)   
					fixAllocationAccount.AccruedInterestAmt = Double.NaN;				
				
				
				break;					
			case 160:			
				for (FixAllocationAccount fixAllocationAccount : allocAccounts)					
					fixAllocationAccount.SettlInstMode =EMPTY_STRING;
				
				break;					
			case 161:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts)    
					fixAllocationAccount.AllocText = EMPTY_STRING;	
				
				break;					
			case 360:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts)     
					fixAllocationAccount.EncodedAllocTextLen = -1;
				
				
				break;				
			case 361:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts)     
					fixAllocationAccount.EncodedAllocText = EMPTY_STRING;
				
				break;	
				
				
			case 92:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts)     
					fixAllocationAccount.BrokerOfCredit = EMPTY_STRING;                               
				
				break;	
				
			case 208:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts)     
					fixAllocationAccount.NotifyBrokerOfCredit = EMPTY_STRING;	
				
				break;	
				
			case 209:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts)     
					fixAllocationAccount.AllocHandlInst = -1;		                                 
				
				break;	
				
			case 366:
				for (FixAllocationAccount fixAllocationAccount : allocAccounts)     
					fixAllocationAccount.AllocPrice = Double.NaN;		                                 
				
				break;		
			default:
				break;
			}
			return allocation;
		}

	};

	
	
	/**
	 * Same broadcast pattern as the account handler, but over the execution list, covering tags
	 * 31, 32, 17 and 29. LastPx and LastShares go through setters, while ExecID and LastCapacity
	 * are assigned directly.
	 */
	public static AllocationUpdateHandler FixAllocationExec = new AllocationUpdateHandler() {
		
		public Allocation removeTag(Allocation allocation, int tag) {
			// Cleared markers match the types: NaN for the price, -1 for the share count, and
			// empty strings for the two text fields.
			List<FixAllocationExecInfo> allocExecInfo = allocation.getExecInfos();
			switch (tag) {
			case 31:
				for (FixAllocationExecInfo fixAllocationExecInfo : allocExecInfo)    
					fixAllocationExecInfo.setLastPx(Double.NaN);				
				
				break;
				
			case 32:
				for (FixAllocationExecInfo fixAllocationExecInfo : allocExecInfo)    
					fixAllocationExecInfo.setLastShares(-1);				
				
				break;
			
			case 17:
				for (FixAllocationExecInfo fixAllocationExecInfo : allocExecInfo)						
					fixAllocationExecInfo.ExecID = EMPTY_STRING;
				
				
				break;
			
			case 29:
				for (FixAllocationExecInfo fixAllocationExecInfo : allocExecInfo)						
					fixAllocationExecInfo.LastCapacity = EMPTY_STRING;
				
				break;
			default:
				break;
			}
			return allocation;
		}

		public Allocation updateTag(Allocation allocation,
				IGetter<Message> messageAccessor, int tag) {
			// The value is fetched and formatted once, before the switch, even when the tag then
			// matches no case.
			List<FixAllocationExecInfo> allocExecInfo = allocation.getExecInfos();
			String value = GetMessageField.getFormattedString(messageAccessor
					.get(allocation));
			switch (tag) {
			case 31:
				for (FixAllocationExecInfo fixAllocationExecInfo : allocExecInfo)    
					fixAllocationExecInfo.setLastPx(FormatUtil.parseDouble(value,0));				
				
				break;
				
			case 32:
				for (FixAllocationExecInfo fixAllocationExecInfo : allocExecInfo)    
					fixAllocationExecInfo.setLastShares(FormatUtil.parseLong(value,0));				
				
				break;
			
			case 17:
				for (FixAllocationExecInfo fixAllocationExecInfo : allocExecInfo)    
					fixAllocationExecInfo.ExecID = value;				
				
				
				break;
			
			case 29:
				for (FixAllocationExecInfo fixAllocationExecInfo : allocExecInfo)    
					fixAllocationExecInfo.LastCapacity = value;				
				break;
			default:
				break;
			}
			return allocation;
		}
	};
	
	
	/**
	 * Handles order references on every entry of the order list. ClOrdID and OrderID are written
	 * through setters, while ListID, SecondaryOrderID and WaveNo are assigned directly, and all
	 * five values are kept as strings with no parsing.
	 */
	public static AllocationUpdateHandler FixAllocationOrder = new AllocationUpdateHandler() {
		
		
		public Allocation updateTag(Allocation allocation,
				IGetter<Message> messageAccessor, int tag) {
			List<FixAllocationOrderInfo> allocOrderInfo = allocation.getOrderInfos();
			// A tag that matches no case still causes the accessor to be called and its result
			// formatted, but nothing is stored.
			String value = GetMessageField.getFormattedString(messageAccessor.get(allocation));
			switch (tag) {
			case 11:
				for (FixAllocationOrderInfo fixAllocationOrderInfo : allocOrderInfo) {
					fixAllocationOrderInfo.setClOrdID(value);					
				}
				break;
			
			case 66:
				for (FixAllocationOrderInfo fixAllocationOrderInfo : allocOrderInfo)
                    fixAllocationOrderInfo.ListID = value;		
				
				break;
				
			
						
			case 198:
				for (FixAllocationOrderInfo fixAllocationOrderInfo : allocOrderInfo)
					fixAllocationOrderInfo.SecondaryOrderID = value;	
				
				break;
			
		
			case 105:
				for (FixAllocationOrderInfo fixAllocationOrderInfo : allocOrderInfo)
					fixAllocationOrderInfo.WaveNo = value;
				
				break;	
			case 37:
				for (FixAllocationOrderInfo fixAllocationOrderInfo : allocOrderInfo) {
					fixAllocationOrderInfo.setOrderID(value);	
				}
				break;
			default:
				break;
			}
			return allocation;
		}

		// Each of the five order tags is cleared to an empty string; this handler has no numeric
		// fields, so no NaN or -1 markers appear here.
		public Allocation removeTag(Allocation allocation, int tag) {
			List<FixAllocationOrderInfo> allocOrderInfo = allocation.getOrderInfos();

			switch (tag) {
			case 11:
				for (FixAllocationOrderInfo fixAllocationOrderInfo : allocOrderInfo)	
					fixAllocationOrderInfo.setClOrdID(EMPTY_STRING);				
				
				break;
			
			case 66:
				for (FixAllocationOrderInfo fixAllocationOrderInfo : allocOrderInfo)
                    fixAllocationOrderInfo.ListID = EMPTY_STRING;		
				
				
				break;
				
			
						
			case 198:
				for (FixAllocationOrderInfo fixAllocationOrderInfo : allocOrderInfo)
					fixAllocationOrderInfo.SecondaryOrderID = EMPTY_STRING;	
				
				break;
			
		
			case 105:
				for (FixAllocationOrderInfo fixAllocationOrderInfo : allocOrderInfo)
					fixAllocationOrderInfo.WaveNo = EMPTY_STRING;
				
				break;
		
			case 37:
				for (FixAllocationOrderInfo fixAllocationOrderInfo : allocOrderInfo)
					fixAllocationOrderInfo.setOrderID(EMPTY_STRING);				
			
                             break;
			

			default:
				break;
			}
			return allocation;
		}
	
	};
	
	
}
