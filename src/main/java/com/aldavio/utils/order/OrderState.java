package com.aldavio.utils.order;

import com.brirador.message.OrderMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * An Immutable state of order.
 * Contains tickedID, latestOrderMessage and latestUDFsMap.
 * Represents state of an Order (or some order state asset)
 */
public final class OrderState {
  /**
   * The ticketID and the latest order message are final, so an OrderState keeps the same ticket
   * and message for its whole lifetime.
   */
  private final String ticketID;
  private final OrderMessage latestOrderMessage;
  /**
   * Defaults to an empty read-only map, so getLatestUDFsMap never returns null, even when the
   * constructor receives null or an empty map.
   */
  private Map<Integer, String> latestUDFsMap = Collections.unmodifiableMap(new HashMap<Integer, String>());

  public OrderState(String ticketID, OrderMessage latestOrderMessage, Map<Integer, String> latestUDFsMap) {
    this.ticketID = ticketID; // String is immutable
    this.latestOrderMessage = latestOrderMessage;
    // A null or empty map leaves the empty default in place. Otherwise the caller's map is
    // wrapped, not copied, so the caller can still change it.
    if (latestUDFsMap != null && false == latestUDFsMap.isEmpty()) {
      // Read-only view of the supplied map
      this.latestUDFsMap = Collections.unmodifiableMap(latestUDFsMap);
    }
  }

  /**
   * @return the ticketID
   */
  public String getTicketID() {
    return ticketID;
  }

  /**
   * Returns the latest version of the order message.
   * Here assumption is that the latest version of the order message will always have the latest of order's
   * information except UDFs can be modified using NEW ORDER REPLACE.
   * 
   * @return the latestOrderMessage
   */
  public OrderMessage getLatestOrderMessage() {
    return latestOrderMessage;
  }

  /**
   * Returns all the latest UDFs for this order.
   * UDFs can come from NEW ORDER, ORDER REPLACE and EXEC REPORT.
   * 
   * @return the latestUDFs as Map<Integer,String>
   */
  public Map<Integer, String> getLatestUDFsMap() {
    return latestUDFsMap;
  }
}
