package com.aldavio.utils.translators;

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
import com.brirador.message.ZOrder;
import com.brirador.sahara.quotefeed.Quote;

/**
 * <code>ITranslatorMethods</code> is intended for creating custom translator
 * methods.
 * 
 *  
 */
public interface ITranslatorMethods {
    /**
     * This method is used to get the Future symbol root for use in SMF. A
     * future symbol is in the format of [ROOT]-[ExpiryMonth][ExpiryYear], this
     * method takes a future symbol and gets the ROOT.
     * 
     * @param symbol
     *            The symbol whose root will be extracted.
     * @return The root portion of the symbol.
     */
    String getFutureSymbolRoot(String symbol);

    /**
     * This method copies the given tags onto the target message.
     * 
     * @param target
     * @param tags
     */
    void copyTags(OrderReplace target, int[] tags);

    /**
     * This method copies the given tags onto the target message.
     * 
     * @param target
     * @param tags
     */
    void copyTags(OrderCancel target, int[] tags);

    /**
     * This method copies all tags from startTag to endTag, inclusive of
     * startTag and endTag, onto the target message.
     * 
     * @param target
     * @param startTag
     * @param endTag
     */
    void copyTags(OrderReplace target, int startTag, int endTag);

    /**
     * This method copies all tags from startTag to endTag, inclusive of
     * startTag and endTag, onto the target message.
     * 
     * @param target
     * @param startTag
     * @param endTag
     */
    void copyTags(OrderCancel target, int startTag, int endTag);

    /**
     * This copies all UDF tags from the source message.
     * 
     * @param source
     */
    void copyAllUdfs(TicketMessage source);

    /**
     * This method is used to set the LocateReqd field in the Order message.
     * 
     * @param msg
     * @param val
     */
    void setLocateReqd(ZOrder msg, String val);

    /**
     * This method is used to set the LocateReqd field in the OrderReplace
     * message.
     * 
     * @param msg
     * @param val
     */
    void setLocateReqd(OrderReplace msg, String val);

    /**
     * This method is used to get the RIC from the securityMasterFile properties
     * files.
     * 
     * @param symbol
     *            Used as the key to get the RIC.
     * @return The ric related to the passed symbol.
     */
    String getRICFromSMF(String symbol);

    /**
     * This method is used to get the currency from the securityMasterFile
     * properties files.
     * 
     * @param symbol
     *            Used as the key to get the currency.
     * @return The currency related to the passed symbol.
     */
    String getCurrencyFromSMF(String symbol);

    /**
     * Looks up the CUSIP for the symbol in the security master file, in the same way as the RIC
     * and currency lookups above.
     */
    String getCusipFromSMF(String symbol);

    /**
     * The SEDOL lookup also takes the exchange-of-execution id, so the same symbol may map to
     * different SEDOLs.
     */
    String getSedolFromSMF(String symbol, String exchgOfExecutionId);

    /**
     * Keyed by MIC, not by symbol.
     */
    String getExchangeFromSMF(String mic);

    /**
     * Returns a primitive double, so a missing rate cannot be signalled by null.
     */
    double getExchangeRateFromSMF(String currency);

    /**
     * Takes only a tag and no message, so the target message is implied by the implementation.
     */
    void dropTag(int tag);

    boolean isSellShort(ZOrder msg);

    boolean isSellShort(OrderReplace msg);

    boolean isSellShort(OrderCancel msg);

    /**
     * Generic security master file lookup by symbol and parameter name. The typed getters above
     * cover specific parameters.
     */
    String getFromSMF(String symbol, String param);

    /**
     * Callers can check this before the SMF getters to tell a disabled file from a missing entry.
     */
    boolean isSMFOn();

    boolean isFuturesSymbol(String symbol);

    String getMaturityMonthYear(String symbol);

    boolean securityExists(String symbol);

    /**
     * Returned as an int code, unlike the String-valued SMF getters.
     */
    int getSecurityTypeFromSMF(String symbol);

    double getTickSizeFromSMF(String symbol);

    String getTickerFromSMF(String symbol);

    /**
     * Four delimiter helpers, which split either at the first or at the last occurrence of delim.
     * For example, with "A.B.C" and ".", splitting after the first gives "B.C" and splitting after
     * the last gives "C".
     */
    String getStringAfterDelimiter(String data, String delim);

    String getStringBeforeDelimiter(String data, String delim);

    String getStringAfterLastDelimiter(String data, String delim);

    String getStringBeforeLastDelimiter(String data, String delim);

    /**
     * Outbound and inbound ticket lookups are overloaded per message type. Which overload runs is
     * fixed by the argument's declared type.
     */
    Ticket getOutboundTicket(ZOrder order);

    Ticket getOutboundTicket(OrderReplace replace);

    Ticket getOutboundTicket(OrderCancel cancel);

    Ticket getOutboundTicket(CancelReject cancelReject);

    Ticket getOutboundTicket(Execution execution);

    Ticket getInboundTicket(ZOrder order);

    Ticket getInboundTicket(OrderReplace replace);

    Ticket getInboundTicket(OrderCancel cancel);

    Ticket getInboundTicket(Execution execution);

    Ticket getInboundTicket(CancelReject cancelReject);

    ZOrder getOutboundOrder(OrderReplace order);

    ZOrder getOutboundOrder(OrderCancel order);

    ZOrder getOutboundOrder(Execution order);

    ZOrder getOutboundOrder(CancelReject order);

    /**
     * String overloads look up a ticket by allocation id rather than by message.
     */
    Ticket getOutboundTicket(String allocID);

    Ticket getInboundTicket(String allocID);

    /**
     * Finds the outbound order by its client order id.
     */
    ZOrder getOutboundOrder(String clOrdID);

    Security getSecurity(ZOrder order);

    Security getSecurity(OrderReplace replace);

    Security getSecurity(OrderCancel cancel);

    Security getSecurity(Execution order);

    Security getSecurity(CancelReject cancelReject);

    Quote getQuote(ZOrder order);

    Quote getQuote(OrderReplace replace);

    Quote getQuote(OrderCancel cancel);

    Quote getQuote(Execution order);

    Quote getQuote(CancelReject cancelReject);

    Wave getWave(ZOrder order);

    Wave getWave(OrderReplace replace);

    Wave getWave(OrderCancel cancel);

    Wave getWave(Execution order);

    Wave getWave(CancelReject cancelReject);

    Basket getBasket(ZOrder order);

    Basket getBasket(OrderReplace replace);

    Basket getBasket(OrderCancel cancel);

    Basket getBasket(Execution order);

    Basket getBasket(CancelReject cancelReject);

    BasketSymbolStatus getBasketDetail(ZOrder order);

    BasketSymbolStatus getBasketDetail(OrderReplace replace);

    BasketSymbolStatus getBasketDetail(OrderCancel cancel);

    BasketSymbolStatus getBasketDetail(Execution order);

    BasketSymbolStatus getBasketDetail(CancelReject cancelReject);

    Position getPosition(ZOrder order);

    Position getPosition(OrderReplace replace);

    Position getPosition(OrderCancel cancel);

    Position getPosition(Execution order);

    Position getPosition(CancelReject cancelReject);

    /**
     * Position for an explicit ticket and symbol, rather than one derived from a message.
     */
    Position getPosition(Ticket ticket, String symbol);

    /**
     * Tells inbound from outbound for an allocation id, matching the two String ticket lookups
     * above.
     */
    boolean isInboundTicket(String allocId);

    /**
     * This method is used to interrogate an order object whether a specified
     * tag has been set.
     * 
     * @param order
     * @param tag
     * @return true if the tag has been set
     */
    boolean isTagSet(ZOrder order, int tag);

    /**
     * This method is used to interrogate an orderReplace object whether a
     * specified tag has been set.
     * 
     * @param replace
     * @param tag
     * @return true if the tag has been set
     */
    boolean isTagSet(OrderReplace replace, int tag);

    /**
     * This method is used to interrogate an orderCancel object whether a
     * specified tag has been set.
     * 
     * @param cancel
     * @param tag
     * @return true if the tag has been set
     */
    boolean isTagSet(OrderCancel cancel, int tag);

    /**
     * Same check as the other isTagSet overloads, for execution reports.
     */
    boolean isTagSet(Execution exec, int tag);

    /**
     * Same check for cancel rejects.
     */
    boolean isTagSet(CancelReject reject, int tag);
}
