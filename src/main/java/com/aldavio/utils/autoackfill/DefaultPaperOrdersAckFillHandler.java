package com.aldavio.utils.autoackfill;

import com.brirador.base.Ticket;
import com.brirador.message.Execution;
import com.brirador.message.Message;
import com.brirador.message.OrderCancel;
import com.brirador.message.OrderMessage;
import com.brirador.message.OrderReplace;
import com.brirador.message.ZOrder;
import com.brirador.utils.Log;
import com.brirador.utils.format.Dates;

import java.util.Vector;

/**
 * This class is completely based on the {@link AbstractAckFillHandler}
 * The CancelReplace/Cancel/Ack/Fill actions are taken only if the targetComp/destinationName is "PAPER"
 *
 */
public class DefaultPaperOrdersAckFillHandler extends AbstractAckFillHandler {

    private static final String CLASS_NAME = DefaultPaperOrdersAckFillHandler.class.getName();

    boolean isPaperOrder(Message message) {
        // Either the target comp ID or the destination name set to "PAPER", in any case, is
        // enough.
        return "PAPER".equalsIgnoreCase(message.getTargetCompID())
            || "PAPER".equalsIgnoreCase(message.getDestinationName());
    }

    /**
     * Read the tags of the ticket which indicate the destination or the targetComp
     * and then returns true, if the contents indicate "PAPER" order
     * @param ticket
     * @return boolean true/false
     */
    boolean isPaperOrder(Ticket ticket) {
        // Uses the ticket's target comp ID but the original order's destination name, not that of
        // a later replace.
        return "PAPER".equalsIgnoreCase(ticket.getTargetCompID())
            || "PAPER".equalsIgnoreCase(ticket.getOrder().getDestinationName());
    }

    /**
     * Returns true if the tags of the ZOrder suggests it is a "PAPER" order
     * @param order The order for which the ack is created
     * @return boolean true/false
     */
    @Override
    public boolean isAutoAck(ZOrder order) {
        return isPaperOrder(order);
    }

    /**
    * Returns true if the ticket to be replace-confirmed is a "PAPER" order
    * @return boolean true//false
    */
    @Override
    public boolean isAutoReplaceConfirm(Ticket ticket) {
        return isPaperOrder(ticket);
    }

    /**
     * Returns true if the tags of the ticket to be cancel-confirmed
     * suggests it is "PAPER" order
     * @return boolean true/false
     */
    @Override
    public boolean isAutoCancelConfirm(Ticket ticket) {
        return isPaperOrder(ticket);
    }

    /**
     * Fills the leaves quantity of a limit "PAPER" order. The fill price is the price
     * of the latest OrderReplace, or of the original order if there is no replace.
     * @param ticket The ticket that is to be filled
     */
    @Override
    public void fill(Ticket ticket) {
        // Only limit orders (type "2") are filled, because the fill price is taken from the
        // order's limit price.
        if ("2".equalsIgnoreCase(ticket.getOrdType()) && isPaperOrder(ticket)) {
            // A replace takes over from the original order so the fill uses the latest amended
            // price.
            OrderMessage latestOrder = ticket.getLatestOrderReplace();
            if (latestOrder == null) {
                latestOrder = ticket.getOrder();
            }
            if (latestOrder != null) {
                double fillPrice = latestOrder.getPrice();
                // Fills everything still open, so one fill completes the order; for example 100
                // ordered with 40 already filled gives a fill of 60.
                double fillQuantity = ticket.getLeavesQuantity();
                String logPrefixMessage = " Fill for Qty " + fillQuantity + " @ " + fillPrice + " subId:" + ticket.getSenderSubID() + " for ticket: "
                        + ticket.getID();
                Execution execution = null;
                try {
                    execution = ticket.createFill(fillPrice, fillQuantity, ticket.getSenderSubID(), Dates.getDisplayLocalTime());
                } catch (Exception e) {
                    Log.error(CLASS_NAME, "fill", "Exception occured while creating " + logPrefixMessage, e);
                }
                String logMessage = "Created " + logPrefixMessage;
                Log.info(CLASS_NAME, "fill", logMessage);
                // Called even when createFill failed and execution is null; that failure shows up
                // as an error logged in execute.
                execute(ticket, execution, logMessage);
            }
        }
    }

    /**
     * Returns true if the tags of the OrderCancel suggests it is a "PAPER" order
     * @return boolean true/false
     */
    @Override
    public boolean isAutoAck(OrderCancel orderCancel) {
        return isPaperOrder(orderCancel);
    }

    /**
     * Returns true if the tags of the OrderReplace suggests it is a "PAPER" order
     * @return boolean true/false
     */
    @Override
    public boolean isAutoAck(OrderReplace orderReplace) {
        return isPaperOrder(orderReplace);
    }

    /**
     * Returns true if the ticket has not been completely filled and it is
     * a PAPER order.
     * @return boolean true/false
     */
    @Override
    public boolean isAutoFill(Ticket ticket) {
        // Checked before the destination so that any ticket with a status "2" execution is never
        // filled again.
        return hasNoCompleteFill(ticket) && isPaperOrder(ticket);
    }

    /**
     * Checks whether a complete fill has taken place. If it has taken place then return false
     * else return true
     * @param ticket
     * @return boolean true/false
     */
    @SuppressWarnings("rawtypes")
    private boolean hasNoCompleteFill(Ticket ticket) {
        boolean isNotFilled = true;
        Vector executions = ticket.getAllExecutions();
        for (Object executionObj : executions) {
            Execution execution = (Execution) executionObj;
            // Status "2" on any one execution marks the ticket as fully filled; partial fills
            // leave it open.
            if (execution.getOrdStatus().equals("2")) {
                isNotFilled = false;
                break;
            }
        }
        return isNotFilled;
    }

    /**
     * Executes the execution on the Ticket
     * @param ticket
     * @param exec to be executed
     * @param logMessage the message posted on the logger
     */
    protected void execute(Ticket ticket, Execution exec, String logMessage) {
        try {
            // Errors, including a null execution, are logged rather than rethrown.
            ticket.execute(exec, true);
            Log.info(CLASS_NAME, "execute", "Executing Fill (ExecID) " + exec.ExecID + " " + logMessage);
        } catch (Exception e) {
            Log.error(CLASS_NAME, "execute", "Exception occured while executing " + logMessage, e);
        }
    }
}
