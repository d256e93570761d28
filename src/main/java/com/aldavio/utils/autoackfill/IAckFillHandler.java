package com.aldavio.utils.autoackfill;

import com.brirador.base.Ticket;
import com.brirador.message.OrderCancel;
import com.brirador.message.OrderReplace;
import com.brirador.message.ZOrder;

/**
 * This interface provides a basic contract that any class which implements this needs to
 * follow in response to various events. It decides how the orders of various types such as replace request or
 * cancel request are handled when they are received on a ticket.
 * 
 * 
 * Note: implementations based on AbstractAckFillHandler stamp the acknowledgements they create with the tags
 * of {@link AbstractAckFillHandler#getNegativeTagsMap()}, by default tag -1051 with the value "ACK_FILL_HANDLER".
 * See {@link AbstractAckFillHandler} for more details.
 */
public interface IAckFillHandler {
    /**
     * Determines whether the ZOrder is to be auto acknowledge. If ack has to be sent for this 
     * ZOrder, return true else false.
     * @param order The order for which the ack is to be sent
     * @return true If ack for the ZOrder is to be sent else false.
     */
    boolean isAutoAck(ZOrder order);

    /**
     * Determines whether the OrderReplace is to be auto acknowledge. If ack has to be sent for this 
     * OrderReplace, return true else false.
     * @param orderReplace The order for which the ack is to be sent
     * @return true If ack for the OrderReplace is to be sent else false.
     */
    boolean isAutoAck(OrderReplace orderReplace);

    /**
     * Determines whether the Cancel is to be auto acknowledge. If ack has to be sent for this 
     * CancelRequest, return true else false.
     * @param orderCancel The Cancel Request for which the ack is to be sent
     * @return true If ack for the CancelRequest is to be sent else false.
     */
    boolean isAutoAck(OrderCancel orderCancel);

    /**
     * True should be returned if the automatic two-way replace has to be sent for this ticket.
     * Otherwise false
     * @param ticket The ticket for which the automatic replace has to be sent.
     * @return true/false
     */
    boolean isAutoReplaceConfirm(Ticket ticket);

    /**
     * True should be returned if the automatic two-way cancel has to be sent for this ticket.
     * Otherwise false
     * @param ticket The ticket for which the automatic cancel has to be sent.
     * @return true/false
     */
    boolean isAutoCancelConfirm(Ticket ticket);

    /**
     * True should be returned if the automatic fill has to be sent for this ticket.
     * Otherwise false
     * @param ticket The ticket for which the automatic fill has to be sent.
     * @return true/false
     */
    boolean isAutoFill(Ticket ticket);

    /**
     * Has the logical contents of an automatic full fill
     * @param ticket
     */
    void fill(Ticket ticket);

    /**
     * Has the logical contents of an automatic acknowledge
     * @param ticket
     */
    void acknowledge(Ticket ticket);

}
