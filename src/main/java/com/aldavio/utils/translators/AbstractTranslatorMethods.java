package com.aldavio.utils.translators;

import com.brirador.base.Allocation;
import com.brirador.base.Basket;
import com.brirador.base.BasketSymbolStatus;
import com.brirador.base.Position;
import com.brirador.base.Security;
import com.brirador.base.Ticket;
import com.brirador.base.Wave;
import com.brirador.message.CancelReject;
import com.brirador.message.Execution;
import com.brirador.message.OrderCancel;
import com.brirador.message.OrderReplace;
import com.brirador.message.TicketMessage;
import com.brirador.message.UserDefinedFields;
import com.brirador.message.ZOrder;
import com.brirador.sahara.communicator.TicketIDMapper;
import com.brirador.sahara.communicator.ZConnection;
import com.brirador.sahara.quotefeed.Quote;
import com.brirador.utils.Inbox;
import com.brirador.utils.Log;
import com.brirador.utils.MaturityMonthYearUtil;
import com.brirador.utils.QuoteProvider;
import com.brirador.utils.SecurityMaster;
import com.brirador.utils.TicketCollection;
import com.brirador.utils.properties.PropertyFile;

import java.util.Iterator;

/**
 * This class holds common methods used by TagTranslator
 * classes that can be used by multiple FIX dialects
 */
public class AbstractTranslatorMethods implements ITranslatorMethods {
	private static final TicketCollection outboundTickets = ZConnection.getInstance().getTicketStore();
    private static final Inbox inboundTickets = Inbox.getInstance();
    public static final String EMPTY_STRING = "";
    public static final int BASKETID_SYMBOL_INFO = -1270;

    /**
     * if last customer reason tag received from customer is not empty then the tag set by user overrides the customer reason tag.
     * if customer tag is empty then user tag remains same
     *
     * @param ordReplace
     * @param tags
     */
    @Override
	public void copyTags(OrderReplace ordReplace, int tags[]) {
    	// With no matching outbound ticket the message is left unchanged.
    	ZOrder order = getOutboundOrder(ordReplace);
    	if (order == null)
    		return;

    	for (int i = 0; i < tags.length; i++) {
			// A field is copied from the order only when it is non-null and non-empty there, so the
			// message keeps its own value otherwise.
			String value = order.getUserDefinedField(tags[i]);
			if (value != null && value.length() > 0)
				ordReplace.setUserDefinedField(tags[i], value);
		}
    }

    /**
     * if last customer reason tag received from customer is not empty then the tag set by user overrides the customer reason tag.
     * if customer tag is empty then user tag remains same
     *
     * @param ordCancel
     * @param tags
     */
    @Override
	public void copyTags(OrderCancel ordCancel, int tags[]) {
    	ZOrder order = getOutboundOrder(ordCancel);
    	if (order == null)
    		return;

    	for (int i = 0; i < tags.length; i++) {
			String value = order.getUserDefinedField(tags[i]);
			if (value != null && value.length() > 0)
				ordCancel.setUserDefinedField(tags[i], value);
		}
    }

    /**
     * if last customer reason tag received from customer is not empty then the tag set by user overrides the customer reason tag.
     * if customer tag is empty then user tag remains same
     *
     * @param ordReplace
     * @param firstTagRange - first tag number of the range
     * @param lastTagRange - last tag number of the range
     */
    @Override
	public void copyTags(OrderReplace ordReplace, int firstTagRange, int lastTagRange) {
    	ZOrder order = getOutboundOrder(ordReplace);
    	if (order == null)
    		return;

    	// Both ends of the range are inclusive. For example 5000..5002 visits three tags. If
    	// firstTagRange is greater than lastTagRange nothing is visited.
    	for (int i = firstTagRange; i <= lastTagRange; i++) {
			String value = order.getUserDefinedField(i);
			if (value != null && value.length() > 0)
				ordReplace.setUserDefinedField(i, value);
		}
    }

    /**
     * if last customer reason tag received from customer is not empty then the tag set by user overrides the customer reason tag.
     * if customer tag is empty then user tag remains same
     *
     * @param ordCancel
     * @param firstTagRange - first tag number of the range
     * @param lastTagRange - last tag number of the range
     */
    @Override
	public void copyTags(OrderCancel ordCancel, int firstTagRange, int lastTagRange) {
    	ZOrder order = getOutboundOrder(ordCancel);
    	if (order == null)
    		return;

    	// Inclusive range as in the replace variant. An inverted range visits no tags.
    	for (int i = firstTagRange; i <= lastTagRange; i++) {
			String value = order.getUserDefinedField(i);
			if (value != null && value.length() > 0)
				ordCancel.setUserDefinedField(i, value);
		}
    }

    /**
     * Sub-classes should override if they need to drop unused tags
     */
    @Override
	public void dropTag(int tag) {
    }

    /**
     * This method returns the currency
     * of the security belonging to the passed
     * symbol.
     * @param symbolWithSfx
     * @return
     */
    @Override
	public String getCurrencyFromSMF(String symbolWithSfx) {
        // Unknown symbols give "" rather than null, as do the other string lookups below.
        Security security = SecurityMaster.getInstance().getSecurity(symbolWithSfx);
        if(null != security)
            return security.getCurrency();
        return EMPTY_STRING;
    }

    /**
     * This method returns the cusip
     * of the passed symbol as present in smf.
     * @param symbolWithSfx
     * @return
     */
    @Override
	public String getCusipFromSMF(String symbolWithSfx) {
        Security security = SecurityMaster.getInstance().getSecurity(symbolWithSfx);
        if(null != security)
            return security.getCusip();
        return EMPTY_STRING;
    }

    /**
     * This method returns the exchange code
     * for the passed symbol.
     * @param symbolWithSfx
     * @return
     */
    @Override
	public String getExchangeFromSMF(String symbolWithSfx) {
        Security security = SecurityMaster.getInstance().getSecurity(symbolWithSfx);
        if(null != security)
            return security.getExchange();
        return EMPTY_STRING;
    }

    /**
     * This method returns the value in the
     * passed column for the passed symbol.
     * @param symbolWithSfx
     * @param column
     * @return
     */
    @Override
	public String getFromSMF(String symbolWithSfx,String column) {
        Security security = SecurityMaster.getInstance().getSecurity(symbolWithSfx);
        if(null != security)
        	return security.getValue(column);
        return EMPTY_STRING;
    }

    /**
     * Returns futures root symbol for the given symbol
     * @param symbol
     * @return - String futures root symbol
     */
    @Override
	public String getFutureSymbolRoot(String symbol) {
        // Drops the last two characters, the month code and the year digit. For example "ESZ5"
        // gives "ES". Symbols of two characters or fewer, and null, are returned as given.
        if(symbol != null && symbol.length() > 2)
            return symbol.substring(0,symbol.length() - 2);
        else
            return symbol;

    }

    /**
     * This method returns the maturity month and
     * year for a futures symbol.
     * @param symbolWithSfx
     * @return
     */
    @Override
	public String getMaturityMonthYear(String symbolWithSfx) {
        // Takes the second-to-last character as the month code and the last as a single year
        // digit. For example "ESZ5" gives month "Z" and year 5. A non-digit last character leaves
        // the year at 0. A symbol shorter than two characters throws, and so does null.
        int len = symbolWithSfx.length();
        String month = symbolWithSfx.substring(len-2, len-1);
        int year = 0;
        try{
            year = Integer.parseInt(String.valueOf(symbolWithSfx.charAt(len-1)));
        }catch(Exception e){}
        String maturityMonthYear = MaturityMonthYearUtil.parseMaturityMonthYear(year, month);
        Log.notice(getClass().getName(),"getMaturityMonthYear()","Symbol="+symbolWithSfx+",MaturityMonthYear="+maturityMonthYear);
        return maturityMonthYear;
    }

    /**
     * This method returns the RIC of the
     * given symbol as available in SMF.
     *
     * @param symbolWithSfx
     * @return
     */
    @Override
	public String getRICFromSMF(String symbolWithSfx) {
        Security security = SecurityMaster.getInstance().getSecurity(symbolWithSfx);
        if(null != security)
            return security.getRIC();
        return EMPTY_STRING;
    }

    /**
     * This method returns the security type
     * of the passed symbol as present in smf.
     * @param symbolWithSfx
     * @return
     */
    @Override
	public int getSecurityTypeFromSMF(String symbolWithSfx) {
        Security security = SecurityMaster.getInstance().getSecurity(symbolWithSfx);
        if(null != security)
            return security.getSecurityType();
        // Unknown symbols report security type 1.
        return 1;
    }

    /**
     * This method returns the SEDOL for the passed
     * symbol as found in smf if available in the
     * column name passed .
     *
     * @param symbolWithSfx
     * @param sedol column name for sedol
     * @return
     */
    @Override
	public String getSedolFromSMF(String symbolWithSfx,String sedol) {
        return getFromSMF(symbolWithSfx,sedol);
    }

    @Override
	public String getStringAfterDelimiter(String theString, String delimiter) {
        String retVal = "";
        // An empty delimiter returns "" without logging. A delimiter at index 0 or not found also
        // gives "", and logs an error.
        if(delimiter.length() != 0)
        {
             int separatorIndex = theString.indexOf(delimiter);
             if(separatorIndex>0 && theString.length()>0)
             {
                 retVal = theString.substring(separatorIndex+delimiter.length());
             }
             else
             {
                Log.error(this.getClass().getName(),"getStringAfterDelimeter","suffix empty");
             }
        }

        return retVal;
    }

    @Override
	public String getStringBeforeDelimiter(String theString, String delimiter) {
        // A null input is treated as "". When the delimiter is missing or at index 0, the whole
        // string comes back unchanged instead of "".
        String retVal = ((theString == null) ? "" : theString);
        if(delimiter.length() != 0)
        {
             int separatorIndex = retVal.indexOf(delimiter);
             if(separatorIndex>0 && retVal.length()>0) // must have some length for retVal to be substring-ed
             {
                 retVal = retVal.substring(0, separatorIndex);
             }
             else
             {
                 Log.error(this.getClass().getName(),"getStringBeforeDelimeter","prefix empty");
             }
        }
        return retVal;
    }

    @Override
	public String getStringAfterLastDelimiter(String passedString, String delimiter) {
        // The input is trimmed first. The result is what follows the last occurrence; for example
        // "A.B.C" with "." gives "C". No match, or a match only at index 0, gives "".
        String retVal = ((passedString == null) ? "" : passedString.trim());
        int separatorIndex = retVal.lastIndexOf(delimiter);
         if(separatorIndex>0 && retVal.length()>0)
         {
             retVal = retVal.substring(separatorIndex + delimiter.length());
         }
         else
         {
            retVal = EMPTY_STRING;
         }
         Log.notice(this.getClass().getName(), "getStringAfterLastDelimeter()", "Suffix " + retVal);
        return retVal;
    }

    @Override
	public String getStringBeforeLastDelimiter(String passedString, String delimiter) {
        String retVal = ((passedString == null) ? "" : passedString.trim());
        // For example "A.B.C" with "." gives "A.B", and a string with no match is returned whole
        // after trimming.
        int separatorIndex = retVal.lastIndexOf(delimiter);
        Log.notice(this.getClass().getName(), "getStringBeforeLastDelimeter()", "Position of dot(.) in " + retVal + " is " + separatorIndex);
         if(separatorIndex>0 && retVal.length()>0) // must have some length for retVal to be substring-ed
         {
             retVal = retVal.substring(0, separatorIndex);
         }
         else
         {
            Log.info(this.getClass().getName(),"getStringBeforeDelimeter","prefix empty");
         }
         Log.notice(this.getClass().getName(), "getStringAfterLastDelimeter()", "Prefix " + retVal);
        return retVal;
    }

    @Override
	public double getTickSizeFromSMF(String symbolWithSfx) {
        Security security = SecurityMaster.getInstance().getSecurity(symbolWithSfx);
        if(null != security)
            return security.getTickSize();
        // Unknown symbols fall back to a 0.01 tick size.
        return 0.01;
    }

    /**
     * This method gets the ticker symbol for the
     * passed symbol from smf
     * @param symbolWithSfx
     * @return
     */
    @Override
	public String getTickerFromSMF(String symbolWithSfx){
        Security security = SecurityMaster.getInstance().getSecurity(symbolWithSfx);
        if(null != security)
            return security.getTickerSymbol();
        return EMPTY_STRING;
    }

    /**
     * This method returns the exchange rate of the
     * passed symbol as found in smf
     * @param symbolWithSfx
     * @return
     */
    @Override
	public double getExchangeRateFromSMF(String symbolWithSfx){
        Security security = SecurityMaster.getInstance().getSecurity(symbolWithSfx);
        if(null != security)
            return security.getExchangeRate();
        // Unknown symbols use an exchange rate of 1.0, so conversions leave amounts as they are.
        return 1.0;
    }

    /**
     * This method returns true if the passed symbol
     * is a futures symbol
     * @param symbolWithSfx
     * @return
     */
    @Override
	public boolean isFuturesSymbol(String symbolWithSfx)
    {
        // Any symbol ending in a digit counts as futures. An empty string throws, because there is
        // no last character.
        if("0123456789".indexOf(symbolWithSfx.charAt(symbolWithSfx.length()-1)) != -1)
        {
            return true;
        }
        return false;
    }

    /**
     * This method retrieves the current value
     * of smfVerifyIsOn from property file
     * @return
     */
    @Override
	public boolean isSMFOn(){
        return PropertyFile.getInstance().smfVerifyIsOn();
    }

    /**
     * This method return true if message is side short
     * @param theZOrder
     * @return
     */
    @Override
	public boolean isSellShort(ZOrder theZOrder) {
        // Sides "5" and "6" count as short. A null Side throws.
        if (theZOrder.Side.equals("5")|| theZOrder.Side.equals("6")) return true;
        return false;
    }

    @Override
	public boolean isSellShort(OrderReplace order) {
        if (order.Side.equals("5")|| order.Side.equals("6")) return true;
        return false;
    }

    @Override
	public boolean isSellShort(OrderCancel order){
        if (order.Side.equals("5")|| order.Side.equals("6")) return true;
        return false;
    }

    /**
     * This method returns true if the passed symbol
     * exists in the SMF file.
     * @param symbolWithSfx
     * @return
     */
    @Override
	public boolean securityExists(String symbolWithSfx){
        return SecurityMaster.getInstance().isValidSymbol(symbolWithSfx);
    }

    /**
     * Sets the locate reqd tag if the order is sell short
     *
     * @param order
     * @param value
     */
    @Override
	public void setLocateReqd(ZOrder order, String value) {
        // LocateReqd is written only for short sides. Other orders keep whatever value they had.
        if (isSellShort(order)) {
            order.LocateReqd=value;
        }
    }

    /**
     * Sets the locate reqd tag if the order is sell short
     *
     * @param order
     * @param value
     */
    @Override
	public void setLocateReqd(OrderReplace order, String value) {
        if (isSellShort(order)) {
            order.LocateReqd=value;
        }
    }

    /**
     * Returns the original ticket that order originally came in on
     */
    @Override
	public Ticket getOutboundTicket(ZOrder order) {
        return getOutboundTicket(order.TicketID);
    }
	/**
	 * @return Returns the original ticket that order originally came in on
	 */
    @Override
	public Ticket getOutboundTicket(OrderReplace order) {
        return getOutboundTicket(order.TicketID);
    }
    /**
     * Returns the original ticket that order originally came in on
     */
    @Override
	public Ticket getOutboundTicket(OrderCancel order) {
        return getOutboundTicket(order.TicketID);
    }
    /**
     * Returns the original ticket that order originally came in on
     */
    @Override
	public Ticket getOutboundTicket(CancelReject cancelReject) {
        return getOutboundTicket(cancelReject.TicketID);
    }
    /**
     * Returns the original ticket that order originally came in on
     */
    @Override
	public Ticket getOutboundTicket(Execution exec) {
        return getOutboundTicket(exec.TicketID);
    }

    /**
     * @return The Inbound Ticket associated with this Order
     */
    @Override
	public Ticket getInboundTicket(ZOrder order){
        return getInboundTicket(order.TicketID);
    }
    /**
     * @return The Inbound Ticket associated with this Order
     */
    @Override
	public Ticket getInboundTicket(OrderReplace order) {
        return getInboundTicket(order.TicketID);
    }
    /**
     * @return The Inbound Ticket associated with this Order
     */
    @Override
	public Ticket getInboundTicket(OrderCancel order) {
        return getInboundTicket(order.TicketID);
    }
    /**
     * @return The Inbound Ticket associated with this Execution
     */
    @Override
	public Ticket getInboundTicket(Execution exec) {
        return getInboundTicket(exec.TicketID);
    }
    /**
     * @return The Inbound Ticket associated with this Execution
     */
    @Override
	public Ticket getInboundTicket(CancelReject cancelReject) {
        return getInboundTicket(cancelReject.TicketID);
    }

	/**
	 * Returns the Order associated with the Ticket associated with the given Order
	 */
	@Override
	public ZOrder getOutboundOrder(OrderReplace order) {
        return getOutboundOrder(order.TicketID);
	}
	/**
	 * Returns the Order associated with the Ticket associated with the given Order
	 */
    @Override
	public ZOrder getOutboundOrder(OrderCancel order) {
        return getOutboundOrder(order.TicketID);
    }
	/**
	 * Returns the Order associated with the Ticket associated with the given Execution
	 */
    @Override
	public ZOrder getOutboundOrder(Execution exec) {
        // Executions may arrive without a TicketID. It is then resolved from ClOrdID through
        // TicketIDMapper and written back onto the execution, so later lookups on the same object
        // skip the mapping.
        if(exec.TicketID == null || exec.TicketID.length() == 0){
            String ticketId = TicketIDMapper.getInstance().getOutboundOrderTicketID(exec.getClOrdID());
            exec.TicketID = ticketId;
        }
        return getOutboundOrder(exec.TicketID);
    }
	/**
	 * Returns the Order associated with the Ticket associated with the given Execution
	 */
    @Override
	public ZOrder getOutboundOrder(CancelReject cancelReject){
        // Same ClOrdID fallback as for executions. The resolved id is stored on the reject itself.
        if(cancelReject.TicketID == null || cancelReject.TicketID.length() == 0){
            String ticketId = TicketIDMapper.getInstance().getOutboundOrderTicketID(cancelReject.getClOrdID());
            cancelReject.TicketID = ticketId;
        }
        return getOutboundOrder(cancelReject.TicketID);
    }

    /**
     * Returns the order for the ticketId
     *
     * @param ticketId
     * @return
     */
    @Override
	public ZOrder getOutboundOrder(String ticketId){
        // Null when the ticket id is unknown to the outbound store.
        Ticket t = getOutboundTicket(ticketId);
        if(t != null)
            return t.getOrder();

        return null;
    }

    /**
     * Returns the ticket for the given ticketId
     *
     * @param ticketId
     * @return
     */
    @Override
	public Ticket getOutboundTicket(String ticketId) {
        return outboundTickets.get(ticketId);
    }

    /**
     * Returns the ticket for the given ticketId
     *
     * @param ticketId
     * @return
     */
    @Override
	public Ticket getInboundTicket(String ticketId) {
        return inboundTickets.getInboundTicket(ticketId);
    }

    /**
     * Returns the security associated with the given Order
     */
    @Override
	public Security getSecurity(ZOrder order) {
        return SecurityMaster.getInstance().getSecurity(order.getSymbolWithSuffix());
    }
	/**
	 * Returns the security associated with the given Order
	 */
    @Override
	public Security getSecurity(OrderReplace order) {
        return SecurityMaster.getInstance().getSecurity(order.getSymbolWithSuffix());
    }
	/**
	 * Returns the security associated with the given Order
	 */
    @Override
	public Security getSecurity(OrderCancel order) {
        return SecurityMaster.getInstance().getSecurity(order.getSymbolWithSuffix());
    }
	/**
	 * Returns the security associated with the given Execution
	 */
    @Override
	public Security getSecurity(Execution exec) {
        return SecurityMaster.getInstance().getSecurity(exec.getSymbolWithSuffix());
    }
	/**
	 * Returns the security associated with the given CancelReject
	 */
    @Override
	public Security getSecurity(CancelReject cancelReject) {
        // Reject messages are looked up by plain symbol, not symbol with suffix.
        return SecurityMaster.getInstance().getSecurity(cancelReject.getSymbol());
    }

    /**
     * Returns the Quote for the order
     */
    @Override
	public Quote getQuote(ZOrder theOrder) {
        return QuoteProvider.getQuote(theOrder.getSymbolWithSuffix());
    }
	/**
	 * Returns the Quote for the order
	 */
    @Override
	public Quote getQuote(OrderReplace theOrder) {
        return QuoteProvider.getQuote(theOrder.getSymbolWithSuffix());
    }
	/**
	 * Returns the Quote for the order
	 */
    @Override
	public Quote getQuote(OrderCancel theOrder){
        return QuoteProvider.getQuote(theOrder.getSymbolWithSuffix());
    }
	/**
	 * Returns the Quote for the Execution
	 */
    @Override
	public Quote getQuote(Execution theExecution) {
        return QuoteProvider.getQuote(theExecution.getSymbolWithSuffix());
    }
	/**
	 * Returns the Quote for the CancelReject
	 */
    @Override
	public Quote getQuote(CancelReject theCancelReject){
        return QuoteProvider.getQuote(theCancelReject.getSymbol());
    }

    /**
     * Returns the Wave of the basket this ticket came in on
     * @return
     */
    @Override
	public Wave getWave(ZOrder order) {
    	Basket basket = getBasket(order);
        // A wave needs both an outbound ticket carrying a basket and a non-null wave id. Otherwise
        // the result is null.
        if(basket!=null && order.getWaveID()!=null)
            return basket.getWave(order.getWaveID());

        return null;
    }
	/**
	 * Returns the Wave of the basket this ticket came in on
	 * @return
	 */
    @Override
	public Wave getWave(OrderReplace order) {
    	Basket basket = getBasket(order);
        if(basket!=null && order.getWaveID()!=null)
            return basket.getWave(order.getWaveID());
        return null;
    }
	/**
	 * Returns the Wave of the basket this ticket came in on
	 * @return
	 */
    @Override
	public Wave getWave(OrderCancel order) {
    	Basket basket = getBasket(order);
        if(basket!=null && order.getWaveID()!=null)
            return basket.getWave(order.getWaveID());
        return null;
    }
	/**
	 * Returns the Wave of the basket this ticket came in on
	 * @return
	 */
    @Override
	public Wave getWave(Execution exec) {
    	Basket basket = getBasket(exec);
        if(basket!=null && exec.getWaveID()!=null)
            return basket.getWave(exec.getWaveID());
        return null;
    }
	/**
	 * Returns the Wave of the basket this ticket came in on
	 * @return
	 */
    @Override
	public Wave getWave(CancelReject cancelReject) {
    	Basket basket = getBasket(cancelReject);
        if(basket!=null && cancelReject.getWaveID()!=null)
            return basket.getWave(cancelReject.getWaveID());
        return null;
    }

    @Override
	public Basket getBasket(ZOrder order) {
    	Ticket t = getOutboundTicket(order);
		if(t!=null)
	    	 return t.getBasket();
		  return null;
	}
	@Override
	public Basket getBasket(OrderReplace order) {
    	Ticket t = getOutboundTicket(order);
		if(t!=null)
	    	 return t.getBasket();
		  return null;
	}
	@Override
	public Basket getBasket(OrderCancel order) {
    	Ticket t = getOutboundTicket(order);
		if(t!=null)
	    	 return t.getBasket();
		  return null;
	}
	@Override
	public Basket getBasket(Execution exec) {
    	Ticket t = getOutboundTicket(exec);
		if(t!=null)
		  	 return t.getBasket();
		  return null;
	}
	@Override
	public Basket getBasket(CancelReject cancelReject) {
    	Ticket t = getOutboundTicket(cancelReject);
		if(t!=null)
		  	 return t.getBasket();
		  return null;
	}

	/**
	 * Only the first part, the basket id, is needed here. Any field value at all yields at least
	 * one part, so the only null case is an absent field or an unknown basket.
	 */
	public Basket getBasket(Allocation allocation) {
		String [] ids = getBasketIDSymbolInfo(allocation);
		if(ids!=null&&ids.length>0)
			return ZConnection.getBasketStore().get(ids[0]);
		return null;
	}

	@Override
	public BasketSymbolStatus getBasketDetail(ZOrder order) {
    	Basket basket = getBasket(order);
    	if(basket!=null)
    		return basket.getSymbol(order.getSymbolWithSuffix());
		return null;
	}
	@Override
	public BasketSymbolStatus getBasketDetail(OrderReplace order) {
    	Basket basket = getBasket(order);
    	if(basket!=null)
    		return basket.getSymbol(order.getSymbolWithSuffix());
		return null;
	}
	@Override
	public BasketSymbolStatus getBasketDetail(OrderCancel order){
    	Basket basket = getBasket(order);
    	if(basket!=null)
    		return basket.getSymbol(order.getSymbolWithSuffix());
		return null;
	}
	@Override
	public BasketSymbolStatus getBasketDetail(Execution exec) {
    	Basket basket = getBasket(exec);
    	if(basket!=null)
    		return basket.getSymbol(exec.getSymbolWithSuffix());
		return null;
	}
	@Override
	public BasketSymbolStatus getBasketDetail(CancelReject rej) {
    	Basket basket = getBasket(rej);
    	if(basket!=null)
    		return basket.getSymbol(rej.getSymbol());
		return null;
	}

	/**
	 * Needs exactly two parts, basket id then symbol. A field with no ":-:" yields one part, so it
	 * gets null here even though getBasket(Allocation) still finds the basket.
	 */
	public BasketSymbolStatus getBasketDetail(Allocation allocation){
    	String [] ids = getBasketIDSymbolInfo(allocation);
    	if(ids != null && ids.length==2){
    		Basket basket= ZConnection.getBasketStore().get(ids[0]);
    		if(basket!=null)
    			return basket.getSymbol(ids[1]);
    	}

    	return null;
    }

    @Override
	public Position getPosition(ZOrder order) {
    	Ticket t = getOutboundTicket(order);
    	return getPosition(t,order.getSymbolWithSuffix());
    }

	@Override
	public Position getPosition(OrderReplace order) {
    	Ticket t = getOutboundTicket(order);
    	return getPosition(t,order.getSymbolWithSuffix());
    }

	@Override
	public Position getPosition(OrderCancel order) {
	  	Ticket t = getOutboundTicket(order);
    	return getPosition(t,order.getSymbolWithSuffix());
    }

	@Override
	public Position getPosition(Execution exec) {
	  	Ticket t = getOutboundTicket(exec);
    	return getPosition(t,exec.getSymbolWithSuffix());
	  }

	@Override
	public Position getPosition(CancelReject cancelReject){
	  	Ticket t = getOutboundTicket(cancelReject);
    	return getPosition(t,cancelReject.getSymbol());
	}

    /**
     * Looks up the position by the ticket's customer, account and strategy for the given symbol
     */
    @Override
	public Position getPosition(Ticket t,String symbol) {
    	// With no ticket there is nothing to look up, so the result is null. Otherwise the
    	// position is keyed by the ticket's customer, account and strategy plus the symbol.
    	if(t!=null) {
    	 	  return ZConnection.getPositionCollection().
    				  getPosition(t.getCustomerName(),t.getAccountNO(),
    						  t.getStrategy(),symbol);
    	}
    	return null;
    }

    @Override
    public boolean isInboundTicket(String ticketId) {
    	return inboundTickets.containsTicket(ticketId);
    }
	 /**
	  * Returns false by default.
	  *
	  * @param order
	  * @param reqTag
	  * @return
	  */
    @Override
	public boolean isTagSet(ZOrder order, int reqTag) {
    	// Always false here. Subclasses may override this to report dialect-specific tags.
    	return false;
    }
	 /**
	  * Returns false by default.
	  *
	  * @param ordReplace
	  * @param reqTag
	  * @return
	  */
    @Override
	public boolean isTagSet(OrderReplace ordReplace, int reqTag) {
    	return false;
    }
	/**
	  * Returns false by default.
	  *
	  * @param ordCancel
	  * @param reqTag
	  * @return
	  */
    @Override
	public boolean isTagSet(OrderCancel ordCancel, int reqTag) {
    	return false;
    }
	/**
	  * Returns false by default.
	  *
	  * @param exec
	  * @param reqTag
	  * @return
	  */
    @Override
	public boolean isTagSet(Execution exec, int reqTag) {
    	return false;
    }
	/**
	  * Returns false by default.
	  *
	  * @param cancelReject
	  * @param reqTag
	  * @return
	  */
    @Override
	public boolean isTagSet(CancelReject cancelReject, int reqTag) {
    	return false;
    }

    /**
     * Copies all user defined fields of the original order onto a message of type G, F or H
     */
    @Override
	public void copyAllUdfs(TicketMessage message) {
    	// Only messages of type "G", "F" or "H" get the original order's fields. Other types are
    	// left untouched.
    	if(message.getMsgType().equals("G") || message.getMsgType().equals("F") ||
    			message.getMsgType().equals("H")) {
    		Ticket t = getOutboundOrInboundTicket(message.TicketID);

    		if(t!=null) {
    			// Copies every user-defined field of the ticket's order. A field already set on
    			// the message with the same tag is replaced by the order's value.
    			ZOrder order = t.getOrder();
    			UserDefinedFields udfs = order.getUserDefinedFields();
    			Iterator it = udfs.iterator();
    			while(it.hasNext()) {
    				UserDefinedFields.UDF udf = (UserDefinedFields.UDF) it.next();
    				message.setUserDefinedField(udf.tag, udf.value);
    			}
    		}
    	}
    }

    /**
     * Looks in the outbound ticket store first and falls back to the inbox. An id present in both
     * resolves to the outbound ticket.
     */
    private Ticket getOutboundOrInboundTicket(String ticketID) {
    	Ticket t = ZConnection.getTicketStore().get(ticketID);
    	if(t==null)
    		t = Inbox.getInstance().get(ticketID);

    	return t;
    }

    /**
     * Splits the basket id/symbol UDF: first "||" segment, then on ":-:"
     */
    private String[] getBasketIDSymbolInfo(Allocation allocation){
    	// The allocation carries basket id and symbol in one user-defined field, tag
    	// BASKETID_SYMBOL_INFO. Only the text before the first "||" is used, and it is split on
    	// ":-:". For example "B1:-:IBM||rest" gives {"B1", "IBM"}. A null field returns null.
    	String str = allocation.getUserDefinedField(BASKETID_SYMBOL_INFO);
    	if(str!=null) {
    		 String [] strs = str.split("\\|\\|");
    		 if(strs!=null&&strs.length>0) {
    			 return strs[0].split(":-:");
    		 }
    	}
    	return null;
    }


}
