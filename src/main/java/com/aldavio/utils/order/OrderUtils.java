package com.aldavio.utils.order;

import com.brirador.base.Ticket;
import com.brirador.message.Execution;
import com.brirador.message.Message;
import com.brirador.message.OrderMessage;
import com.brirador.message.OrderReplace;
import com.brirador.message.UserDefinedFields;
import com.brirador.message.ZOrder;
import com.brirador.sahara.communicator.ZConnection;
import com.brirador.utils.Log;
import com.brirador.utils.format.Dates;
import com.brirador.zclasses.ClorderID;
import com.aldavio.message.FixMessage;
import com.aldavio.message.IFixMessage;
import com.aldavio.utils.translators.GetMessageField;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * OrderUtils is a collection of utilities to work with order messages.
 *
 */
public class OrderUtils {

  private static final int UNSOLICITED_TAG_NUMBER = -901;
  private static final String UNSOLICITED_TAG_VALUE = "Y";
  private static final String CLASS_NAME = OrderUtils.class.getName();

  /**
   * Creates and returns an new Zorder object based on the supplied ticket.
   * <br/>NOTE: Use this method if you want to exclude (not copy) listTags & UDFs from the original order.
   * @throws Exception if something bad happens.
   */
  public static ZOrder createOrder(Ticket ticket) throws Exception {
    // Empty lists, so no UDFs or list tags are copied from the ticket's own order. The latest UDFs
    // are still applied in the three-argument overload.
    return createOrder(ticket, Collections.<Integer>emptyList(), Collections.<Integer>emptyList());
  }

  /**
   * Creates and returns an new Zorder object based on the supplied ticket and UDF's tag list provided.
   * <br/>NOTE: Use this method if you want to include only UDF's from the original order.
   * @throws Exception if something bad happens.
   */
  public static ZOrder createOrder(Ticket ticket, Collection<Integer> udfsToCopyFromOriginalOrder,
      Collection<Integer> repeatingGroupOrListTagsToBeCopied, double orderQty) throws Exception {
    ZOrder order = createOrder(
        ticket, udfsToCopyFromOriginalOrder, repeatingGroupOrListTagsToBeCopied);
    // The quantity is set after the copy, so it replaces the ticket's order quantity.
    order.setOrderQty(orderQty);
    return order;
  }

  /**
   * Creates and returns an new Zorder object based on the supplied ticket and UDF's &/ Repeating Group tag list provided.
   * <br/>NOTE: Use this method if you want to include only UDF's & Repeating Group tags from the original order.
   * @throws Exception if something bad happens.
   */
  public static ZOrder createOrder(Ticket ticket, Collection<Integer> udfsToCopyFromOriginalOrder,
      Collection<Integer> repeatingGroupOrListTagsToBeCopied) throws Exception {
    // Price, side and quantity fields come from the ticket getters. Account, symbol, instrument
    // and routing fields come from the ticket's own order.
    final ZOrder orderFromTicket = ticket.getOrder();

    final ZOrder newOrder = new ZOrder();

    // root data
    newOrder.ExecInst = ticket.getExecInst();
    newOrder.setMinQuantity(ticket.getMinQuantity());
    newOrder.setDisplayQuantity(ticket.getDisplayQuantity());
    newOrder.Side = ticket.getSide();
    newOrder.setOrderQty(ticket.getOrderQuantity());
    newOrder.OrdType = ticket.getOrdType();
    newOrder.Price = ticket.getOrderPrice();
    newOrder.StopPx = ticket.getStopPx();
    newOrder.TimeInForce = ticket.getTimeInForce();
    newOrder.ExpireTime = ticket.getExpireTime();
    newOrder.DiscretionInst = ticket.getDiscretionInst();
    newOrder.DiscretionOffset = ticket.getDiscretionOffset();

    // pegging stuff
    if (newOrder.getOrdType().equals("P")) {
      // Peg values are copied only for OrdType "P". An OrdType that is null would throw here.
      newOrder.PegDifference = ticket.PegDiffValue;
      newOrder.PegSelectionIndex = ticket.PegSelectionIndex;
    }

    // client acct data
    newOrder.ClientID = orderFromTicket.ClientID;
    newOrder.ExecBroker = orderFromTicket.ExecBroker;
    newOrder.Account = orderFromTicket.Account;

    // other root data
    newOrder.SettlmntTyp = orderFromTicket.SettlmntTyp;
    newOrder.FutSettDate = orderFromTicket.FutSettDate;
    newOrder.HandlInst = orderFromTicket.HandlInst;
    newOrder.setMaxShow(orderFromTicket.getMaxShow());
    newOrder.ExDestination = orderFromTicket.ExDestination;

    // symbol data
    newOrder.setSymbol(orderFromTicket.getSymbol());
    newOrder.setSymbolSfx(orderFromTicket.getSymbolSfx());
    newOrder.SecurityID = orderFromTicket.SecurityID;
    newOrder.IDSource = orderFromTicket.IDSource;
    newOrder.Issuer = orderFromTicket.Issuer;
    newOrder.SecurityDesc = orderFromTicket.SecurityDesc;

    // other security data
    newOrder.Currency = orderFromTicket.Currency;
    newOrder.Commission = orderFromTicket.Commission;
    newOrder.CommType = orderFromTicket.CommType;
    newOrder.Rule80A = orderFromTicket.Rule80A;
    newOrder.ForexReq = orderFromTicket.ForexReq;
    newOrder.SettlCurrency = orderFromTicket.SettlCurrency;
    newOrder.Text = orderFromTicket.Text;

    // SenderComp, TargetComp data
    newOrder.SenderSubID = orderFromTicket.SenderSubID;
    newOrder.SenderCompID = orderFromTicket.SenderCompID;
    newOrder.TargetSubID = orderFromTicket.TargetSubID;
    newOrder.TargetCompID = orderFromTicket.TargetCompID;

    // Instrument component
    newOrder.SecurityType = orderFromTicket.SecurityType;
    newOrder.Product = orderFromTicket.Product;
    newOrder.CfiCode = orderFromTicket.CfiCode;
    newOrder.ReportToExch = orderFromTicket.ReportToExch;
    newOrder.LocateReqd = orderFromTicket.LocateReqd;
    newOrder.SecurityExchange = orderFromTicket.SecurityExchange;
    newOrder.OpenClose = orderFromTicket.OpenClose;
    newOrder.PutOrCall = orderFromTicket.PutOrCall;
    newOrder.StrikePrice = orderFromTicket.StrikePrice;
    newOrder.MaturityDay = orderFromTicket.MaturityDay;
    newOrder.MaturityMonthYear = orderFromTicket.MaturityMonthYear;

    // Other elements
    newOrder.udfTag11111 = orderFromTicket.udfTag11111;
    newOrder.FutSettDate2 = orderFromTicket.FutSettDate2;
    newOrder.CoveredOrUncovered = orderFromTicket.CoveredOrUncovered;
    newOrder.CustomerOrFirm = orderFromTicket.CustomerOrFirm;
    newOrder.OrderQty2 = orderFromTicket.OrderQty2;
    newOrder.Price2 = orderFromTicket.Price2;
    newOrder.PrevClosePx = orderFromTicket.PrevClosePx;
    newOrder.CashOrderQty = orderFromTicket.CashOrderQty;
    newOrder.ProcessCode = orderFromTicket.ProcessCode;
    newOrder.OptAttribute = orderFromTicket.OptAttribute;
    newOrder.Transmit = orderFromTicket.Transmit;
    newOrder.setDestinationName(orderFromTicket.getDestinationName());

    // on behalf of/deliver to (may be null for normal customer orders)
    newOrder.setOnBehalfOfSubID(orderFromTicket.getOnBehalfOfSubID());
    newOrder.setDeliverToSubID(orderFromTicket.getDeliverToSubID());
    newOrder.setSenderLocationID(orderFromTicket.getSenderLocationID());
    newOrder.setTargetLocationID(orderFromTicket.getTargetLocationID());
    newOrder.setOnBehalfOfCompID(orderFromTicket.getOnBehalfOfCompID());
    newOrder.setOnBehalfOfLocationID(orderFromTicket.getOnBehalfOfLocationID());
    newOrder.setDeliverToCompID(orderFromTicket.getDeliverToCompID());
    newOrder.setDeliverToLocationID(orderFromTicket.getDeliverToLocationID());

    // set unique clOrdID and ticketID
    // ticketID = <compID>.<clOrdID>
    newOrder.setClOrdID(ClorderID.getInstance().getUniqueId((short) 1));
    // The ticket ID is SenderCompID plus "." plus the new ClOrdID; for example, "ABC" and "1001"
    // give "ABC.1001".
    newOrder.setTicketID(newOrder.SenderCompID + "." + newOrder.getClOrdID());

    // UDFs are copied from the ticket's original order first, so that the latest UDFs below can
    // overwrite the same tags.
    if (udfsToCopyFromOriginalOrder != null && false == udfsToCopyFromOriginalOrder.isEmpty()) {
      for (Integer tag : udfsToCopyFromOriginalOrder) {
        // Try to copy UDF's/Repeating Group tags with this tag number.
        // Ignore the invalid tag
        copyUDF(tag, orderFromTicket, newOrder);
      }
    }

    // get latest UDFs map
    OrderState orderState = getOrderState(ticket);
    Map<Integer, String> latestUDFs = orderState.getLatestUDFsMap();

    for (Map.Entry<Integer, String> latestUDFEntry : latestUDFs.entrySet()) {
      int tag = latestUDFEntry.getKey();
      // Tags -1 to -6 count as internal and are never copied onto the new order.
      if (isInternalAldavioTag(tag) == false) {
        newOrder.setUserDefinedField(tag, latestUDFEntry.getValue());
      }
    }

    // List tags are copied from the latest order message, not from the ticket's original order.
    if (repeatingGroupOrListTagsToBeCopied != null && false == repeatingGroupOrListTagsToBeCopied.isEmpty()) {
      // Copy only Repeating Group UDF's from the order message
      OrderMessage latestOrderMessage = orderState.getLatestOrderMessage();

      for (Integer tag : repeatingGroupOrListTagsToBeCopied) {
        // Try to copy UDF's/Repeating Group tags with this tag number.
        // Ignore the invalid tag
        copyUDF(tag, latestOrderMessage, newOrder);
      }
    }

    return newOrder;
  }

  /**
   * Try to copy UDF/RepeatingGroup tag from old ticket to new order means, if invalid tag provided
   * then this method just ignores the error
   */
  private static void copyUDF(int tag, OrderMessage oldOrder, OrderMessage newOrder) {
    // A blank UDF value falls through to the list-tag check, so a tag that has only whitespace is
    // handled as a possible repeating group.
    String value = oldOrder.getUserDefinedField(tag);
    if (StringUtils.isNotBlank(value)) {
      newOrder.setUserDefinedField(tag, value);
    } else if (oldOrder.getListTag(tag) != null) {
      try {
        // This operation may fail if tag not of type list (repeating group)
        // This will happen if the tag provided is neither an UDF nor repeating group tag
        newOrder.setListTag(tag, oldOrder.getListTag(tag));
      } catch (Exception e) {
        // The exception is logged and then swallowed, so a bad tag never stops the creation of the
        // order.
        Log.error(CLASS_NAME, "copyUDF", "Exception occurred while adding listTag : " + tag
            + " to the new order : " + newOrder.getSymbolWithSuffix() + "- from old ticket "
            + oldOrder.getTicketID(), new Object[] {e.getMessage()});
      }
    } else {
      // Tag is neither an UDF nor RepeatingGroup tag, just return
      Log.debug(CLASS_NAME, "copyUDF", "Tag number : " + tag + " is neither a valid UDF nor repeating group tag"
          + " on order of Ticket:" + oldOrder.getTicketID() + ". Ignoring the request");
    }
  }

  private static boolean isInternalAldavioTag(int tag) {
    // Covers only the six values -1 through -6 inclusive.
    return tag <= -1 && tag >= -6;
  }

  /**
   * Gets all the UDF, RG and List tags associated with zticket from the available ZMsgs present on zticket.
   * @param ticket
   * @return Map<Integer, String>  UDF Negative Tag Value Pairs
   * @see #getLatestOrderMessage(Ticket)
   * @see #getLatestUDFsMap(Ticket)
   * @see #getOrderState(Ticket)
   */
  public static Map<Integer, String> getLatestUDFsMap(Ticket ticket) {
    OrderState orderState = getOrderState(ticket);
    return orderState.getLatestUDFsMap();
  }

  /**
   * Checks, from the FIX message cache setting of ZConnection, whether the ticket's messages
   * have to be hydrated before they can be read.
   * @param ticket
   * @return Boolean
   */
  private static boolean areAllMessagesNotInCache(Ticket ticket) {
    if (ticket != null) {
      int fixMsgCache = ZConnection.getInstance().getFixMsgCache();
      // A cache mode of 1 needs hydration only for tickets that are not open orders. Mode 2 always
      // needs it, and any other mode never does.
      return (fixMsgCache == 1 && false == ticket.isOpenOrder())
          || fixMsgCache == 2;
    }
    return false;
  }

  /**
   * Merges two UDF sets into a new map; values of latestUDFs override those of originalUDFs.
   */
  private static Map<Integer, String> mergeUDFs(UserDefinedFields latestUDFs, UserDefinedFields originalUDFs) {
    // The original UDFs are put in first and the latest ones second, so on a duplicate tag the
    // latest value wins.
    Map<Integer, String> result = new HashMap<Integer, String>();
    if (originalUDFs != null) {
      result.putAll(originalUDFs.toMap());
    }
    if (latestUDFs != null) {
      result.putAll(latestUDFs.toMap());
    }
    return result;
  }

  /**
   * TODO: Also consider repeating group processing.
   * @param execution Execution report of type replace confirmation
   * @param ticket
   * @return <code>true</code> if the replace confirmation is unsolicited
   */
  private static boolean isUnsolicitedReplaceConfirmation(Execution execution, Ticket ticket) {
    if (execution != null) {
      UserDefinedFields udfs = execution.getUserDefinedFields();
      // If -901 is "Y", case ignored, the replace counts as unsolicited without any further
      // lookup.
      boolean isUnsolicitedTagPresent = udfs != null
          && UNSOLICITED_TAG_VALUE.equalsIgnoreCase(udfs.getField(UNSOLICITED_TAG_NUMBER));

      if (isUnsolicitedTagPresent) {
        return true;
      }

      // Locate the Replace Request with the same ClOrdId as execution report
      String executionClOrdId = execution.getClOrdID();
      boolean isReplaceRequestPresentWithSameClOrdId = ticket.getOrderReplace(executionClOrdId) != null;

      // A replaced execution that has no replace request with the same ClOrdID also counts as
      // unsolicited.
      return (isReplaceRequestPresentWithSameClOrdId == false);
    }
    return false;
  }

  /**
   * Returns the latest version of this order.
   * Here assumption is that the latest version of the order message will always have the latest of order's
   * information except UDFs can be modified using NEW ORDER REPLACE.
   * @param ticket Ticket representing the order
   * @return {@link OrderMessage} which represents latest version of the corresponding Order
   */
  public static OrderMessage getLatestOrderMessage(Ticket ticket) {
    OrderState orderState = getOrderState(ticket);
    return orderState.getLatestOrderMessage();
  }

  /**
   * The orderState contains latestOrderMessage, ticketID and latestUDFsMap.
   * The latestUDFsMap contains all the UDFs & listTags related to this order like a repeating group tags.
   * 
   * Performance Impact: It may hydrate the ZTicket, then iterates through the children from REVERSE
   * direction until it could construct latest message.
   * @param ticket
   * @return
   */
  public static OrderState getOrderState(Ticket ticket) {
    Map<Integer, String> latestUDFsMap = new HashMap<Integer, String>();
    OrderMessage orderMessage = null;
    String ticketID = null;
    if (ticket != null) {
      // With a null ticket, the result has a null ID, a null message and an empty UDF map.
      ticketID = ticket.getID();
      UserDefinedFields latestUDFs = new UserDefinedFields();
      // For cases where hydration may be needed
      boolean allMessagesNotInCache = areAllMessagesNotInCache(ticket);
      if (allMessagesNotInCache) {
        ticket.hydrate();
      }

      try {
        List<Message> messages = ticket.getChildren();
        String execClOrdID = null;
        boolean isUnsolicitedReplacePresent = false;
        boolean replacedExecutionFound = false;

        // Go in reverse direction to find the latest order message
        for (int i = messages.size() - 1; i >= 0; i--) {
          Message currentMessage = messages.get(i);
          if (currentMessage.getType() == 2) {
            // found execution report, if its a replaced report
            if (replacedExecutionFound == false) {
              Execution execution = (Execution) currentMessage;
              String execType = execution.getExecType();
              String ordStatus = execution.getOrdStatus();

              // check if the execution report is of type REPLACED?
              if (execType.equals("5") || ordStatus.equals("5")) {
                replacedExecutionFound = true;
                execClOrdID = execution.getClOrdID();
                UserDefinedFields executionMsgUDFs = execution.getUserDefinedFields();
                // UDFs that were already collected take priority over the execution's UDFs.
                latestUDFs.setFromMap(mergeUDFs(latestUDFs, executionMsgUDFs));

                // Locate if the replace report is solicited or unsolicited replace report
                isUnsolicitedReplacePresent = isUnsolicitedReplaceConfirmation(execution, ticket);
              }
            }
          } else if (currentMessage.getType() == 1) {
            // We are done!! processed all the required messages
            latestUDFsMap = OrderUtils.mergeUDFs(latestUDFs, currentMessage.getUserDefinedFields());
            // Reaching type 1 ends the walk. This message is the original order, and its UDFs have
            // the lowest priority.
            orderMessage = (ZOrder) currentMessage;
            break;
          } else if (currentMessage.getType() == 7
              && (currentMessage.getClOrdID().equals(execClOrdID) == true || isUnsolicitedReplacePresent == true)) {
            /**
             * This check of compare current message's ClOrdID with previous execution's ClOrdID ensures it narrows down to the 
             * correct version of the ORDER_REPLACE request e.g. when solicited execution report order to follow REPLACED.
             * 
             * We cannot be certain about the latest version of the replace message from exec report unless we compare 
             * exec's clordid with order replace's clordid.
             * 
             * In case of unsolicited report ClOrdID check will not hold good because there is no replace request
             * from client.
             * 
             * UDFs are allowed to be modified only with replace SOLICITED or UNSOLICITED. 
             */
            latestUDFsMap = OrderUtils.mergeUDFs(latestUDFs, currentMessage.getUserDefinedFields());
            orderMessage = (OrderReplace) currentMessage;
            break;
          }
        }
      } finally {
        // Since we hydrated it, we need to flush it too.
        if (allMessagesNotInCache) {
          // The flush is paired with the hydrate above and is skipped on the same condition. It
          // runs even when the walk throws.
          ticket.flush();
        }
      }
    }
    // If no order or replace message is found, orderMessage stays null.
    return new OrderState(ticketID, orderMessage, latestUDFsMap);
  }

  /**
   * @param tagValueMap
   * @return IFixMessage
   */
  public static IFixMessage createFixMessage(Map<Integer, String> tagValueMap) {
    IFixMessage message = new FixMessage();
    if (MapUtils.isNotEmpty(tagValueMap)) {
      for (Map.Entry<Integer, String> mapEntry : tagValueMap.entrySet()) {
        // Blank values are dropped, so an empty UDF never reaches the FIX message.
        if (StringUtils.isNotBlank(mapEntry.getValue())) {
          message.setString(mapEntry.getKey(), mapEntry.getValue());
        }
      }
    }

    return message;
  }

  /**
   * Get the IFixMessage from the OrderMessage based on the list of supplied tags
   * This method can also get the UserDefinedFields as a key-value map.
   * Requested tags without a value that are list tags (repeating groups) are copied as lists.
   * 
   * @param message OrderMessage that contains order details
   * @param tags Array of tags that need to be sent to the newly created message
   * @param copyUDFs This flag enables/disables constructing a map of UDFs and their values and add
   *                to the new IFixMessage instance
   * @return IFixMessage
   */
  public static IFixMessage toIFIXMessage(OrderMessage message, int[] tags, boolean copyUDFs) {
    Map<Integer, String> tagValueMap = new HashMap<Integer, String>();
    Collection<Integer> listTagsToBeCopied = new HashSet<Integer>();
    // For message types other than 1 and 7, both order and oReplace stay null, and the generic
    // field lookup is used.
    ZOrder order = message.getType() == 1 ? (ZOrder) message : null;
    OrderReplace oReplace = message.getType() == 7 ? (OrderReplace) message : null;
    Ticket ticket = ZConnection.getTicketStore().get(message.getTicketID());

    // flags
    boolean isOrder = order != null;
    boolean isOrderReplace = oReplace != null;

    for (int tag : tags) {
      String value = null;
      if (ticket != null) {
        // NOTE: For order messages the following tags should always be present at the ticket level.
        switch (tag) {
        case 11:
          value = ticket.getClOrdID();
          break;
        case 18:
          value = ticket.getExecInst();
          break;
        case 38:
          value = Double.toString(ticket.getOrderQuantity());
          break;
        case 40:
          value = ticket.getOrdType();
          break;
        case 44:
          value = ticket.getPrice();
          break;
        case 55:
          value = ticket.getSymbol();
          break;
        case 59:
          value = ticket.getTimeInForce();
          break;
        case 99:
          value = Double.toString(ticket.getStopPx());
          break;
        case 110:
          value = Double.toString(ticket.getMinQuantity());
          break;
        case 111:
          value = Double.toString(ticket.getDisplayQuantity());
          break;
        }
      }
      // if we don't have order/ticket
      if (value == null || "".equals(value)) {
        if (isOrder) {
          value = GetMessageField.get(order, tag);
        } else if (isOrderReplace) {
          value = GetMessageField.get(oReplace, tag);
        } else {
          value = GetMessageField.get(message, tag);
        }
      }

      // still no joy - check tag number
      if (StringUtils.isBlank(value)) {
        // The last fallback treats the tag number as a UDF on the message.
        value = message.getUserDefinedField(tag);
      }

      if (StringUtils.isNotBlank(value)) {
        tagValueMap.put(tag, value);
      } else if (StringUtils.isBlank(value) && message.getListTag(tag) != null) {
        // Only tags that are still blank are copied as lists, so a tag that has a scalar value is
        // never sent as a list.
        listTagsToBeCopied.add(tag);
      }
    }
    // Copy all UDFs if requested (!)
    if (copyUDFs) {
      // Copied UDFs overwrite any requested tag with the same number that was collected above.
      Map<Integer, String> udfMap = message.getUserDefinedFields().toMap();
      tagValueMap.putAll(udfMap);
    }

    Log.info(CLASS_NAME, "toIFIXMessage", "Getting value from ticket : "
        + (ticket == null ? "" : ticket.getID()) + "Tag/Value=" + tagValueMap);

    IFixMessage fixMessage = createFixMessage(tagValueMap);

    // Process Repeating Group Tags
    for (Integer tag : listTagsToBeCopied) {
      fixMessage.setList(tag, message.getListTag(tag));
    }
    return fixMessage;
  }

  /**
   * Get the IFixMessage from the Message. This IFixMessage contains all the
   * core FIX tags & UserDefinedFields or RepeatingGroup tags present in Message.
   * @param message Message to convert
   * @param copyUDFs Set to true if you want to copy all UserDefinedFields
   * @param listTagsToBeCopied Collection of repeating group tags that need to be sent to the newly created message
   * @return IFixMessage
   */
  public static IFixMessage toIFIXMessage(Message message, boolean copyUDFs, Collection<Integer> listTagsToBeCopied) {
    //message tags
    final int FIX_CORE_START_TAG = 1, FIX_CORE_END_TAG = 500;
    Map<Integer, String> tagValueMap = new HashMap<Integer, String>();

    // Tags 1 to 500 are scanned one by one, by message type and else as header tag or UDF.
    for (int i = FIX_CORE_START_TAG; i <= FIX_CORE_END_TAG; i++) {
      String value = StringUtils.defaultIfEmpty(GetMessageField.get(message, i, message.getMsgType()),
          GetMessageField.get(message, i));
      if (StringUtils.isNotBlank(value)) {
        tagValueMap.put(i, value);
      }
    }

    if (copyUDFs) {
      Map<Integer, String> udfMap = message.getUserDefinedFields().toMap();
      tagValueMap.putAll(udfMap);
    }

    IFixMessage fixMessage = createFixMessage(tagValueMap);

    // Process RepeatingGroup Tags
    for (Integer tag : listTagsToBeCopied) {
      fixMessage.setList(tag, message.getListTag(tag));
    }

    return fixMessage;
  }

  /**
   * Get the latest order message from collection of tickets using the
   * comparator which relies on SendingTime and ClientOrderID
   */
  public static OrderMessage getLatestOrderMessage(Collection<Ticket> tickets) {
    if (tickets != null && false == tickets.isEmpty()) {
      // Messages that compare as equal are merged by the TreeSet, but the latest one is still the
      // last element.
      TreeSet<OrderMessage> sortedOrderMessages = new TreeSet<OrderMessage>(createOrderMessageComparator());
      for (Ticket ticket : tickets) {
        // A ticket with no order or replace message has no latest order message and is skipped.
        OrderMessage latestOrderMessage = getLatestOrderMessage(ticket);
        if (latestOrderMessage != null) {
          sortedOrderMessages.add(latestOrderMessage);
        }
      }

      // Returns the message with the greatest sending time, with ties broken by ClOrdID.
      return sortedOrderMessages.isEmpty() ? null : sortedOrderMessages.last();
    }

    return null;
  }

  /**
   * Creates {@link Comparator} for comparing {@link OrderMessage} objects based
   * on 'SendingTime' & 'ClientOrderID'
   */
  static Comparator<OrderMessage> createOrderMessageComparator() {
    return new Comparator<OrderMessage>() {
      @Override
      public int compare(OrderMessage o1, OrderMessage o2) {
        // First compare the sent date time
        int result = Dates.parseFixUtcTimestamp(o1.getSendingTime()).compareTo(
            Dates.parseFixUtcTimestamp(o2.getSendingTime()));

        // If the both order messages were sent at the same time, then compare
        // the clientOrderIds, assuming the clientOrderID is numeric data
        if (result == 0) {
          String o1ClOrdId = o1.getClOrdID();
          String o2ClOrdId = o2.getClOrdID();

          // NULL client order ID is treated as earliest date
          if (o1ClOrdId == null) {
            // Two null ClOrdIDs with the same time compare as equal.
            return o2ClOrdId == null ? 0 : -1;
          } else if (o2ClOrdId == null) {
            return 1;
          }

          try {
            // Just for safety, compare them directly if CLOrdIDs do not
            // represent Numeric Data
            return Long.valueOf(o1ClOrdId).compareTo(Long.valueOf(o2ClOrdId));
          } catch (NumberFormatException nfe) {
            Log.notice(CLASS_NAME, "createOrderMessageComparator", "Unable parse either of these ClientOrderIDs: "
                + o1ClOrdId + ", " + o2ClOrdId);
            return o1ClOrdId.compareToIgnoreCase(o2ClOrdId);
          }
        }

        return result;
      }
    };
  }
}
