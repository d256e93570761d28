package com.aldavio.utils.autoackfill;

import com.brirador.base.Ticket;
import com.brirador.message.Execution;
import com.brirador.message.OrderCancel;
import com.brirador.message.OrderReplace;
import com.brirador.message.ZOrder;
import com.brirador.utils.Log;
import com.aldavio.utils.order.NegativeTags;

import java.util.HashMap;
import java.util.Map;

/**
 * Abstract class which implements the IAckFillHandler interface. This class ensures that ExecAcks which
 * are generated for a particular ticket are stamped with the negative tags which are mentioned in the
 * 'negativeTagsMap'.  
 *
 */
public abstract class AbstractAckFillHandler implements IAckFillHandler {
    /**
     * Filled once in the constructor and handed out by reference through getNegativeTagsMap, so
     * subclasses can add tags before acknowledgements are created; every entry is copied onto each
     * acknowledgement.
     */
    private final Map<Integer, String> negativeTagsMap = new HashMap<Integer, String>();

    private static final String CLASS_NAME = AbstractAckFillHandler.class.getSimpleName();

    /**
     * Subclasses inherit the -1051 entry through this constructor, so every handler built on this
     * class stamps it unless a subclass removes it from the map.
     */
    public AbstractAckFillHandler() {
        // 'ACK_FILL_HANDLER' user defined tag is stamped in all the execAcks which are simulated by this class.
        this.negativeTagsMap.put(NegativeTags.AUTO_EXECUTION_TAG, "ACK_FILL_HANDLER");
    }

    /**
     * Returns false as it can't determine whether the ZOrder is to be auto acknowledge since this method doesn't get any data to
     * evaluate.
     */
    public boolean isAutoAck(ZOrder order) {
        // Base default: nothing is auto-acknowledged unless a subclass overrides this.
        return false;
    }

    /**
     * Returns false as it can't determine whether the OrderReplace is to be auto acknowledge since this method doesn't get any data to
     * evaluate.
     */
    public boolean isAutoAck(OrderReplace orderReplace) {
        return false;
    }

    /**
     * Returns false as it can't determine whether the OrderCancel is to be auto acknowledge since this method doesn't get any data to
     * evaluate.
     */
    public boolean isAutoAck(OrderCancel orderCancel) {
        return false;
    }

    /**
     * Returns false as it can't determine whether the order for the ticket is to be auto replace-ack since this method doesn't get any data to
     * evaluate.
     */
    public boolean isAutoReplaceConfirm(Ticket ticket) {
        return false;
    }

    /**
     * Returns false as it can't determine whether the ticket is to be auto canceled since this method doesn't get any data to
     * evaluate.
     */
    public boolean isAutoCancelConfirm(Ticket ticket) {
        return false;
    }

    /**
     * Returns false as it can't determine whether the order for the ticket is to be auto filled since this method doesn't get any data to
     * evaluate.
     */
    public boolean isAutoFill(Ticket ticket) {
        return false;
    }

    /**
     * Fills the ticket so that the quantity of the ticket.getOrder() is filled. Every child of this class needs to 
     * implement this method since there can be various ways for it to fill this quantity.
     *
     * @param ticket
     */
    public abstract void fill(Ticket ticket);

    /**
     * returns the 'negativeTagsMap', a Map which contains the tag number as key and the userdefined field as the values
     * for the tag.
     *
     * @return negativeTagsMap
     */
    protected Map<Integer, String> getNegativeTagsMap() {
        // Returns the live map, not a copy, so changes made here affect every later
        // acknowledgement.
        return negativeTagsMap;
    }

    /**
     * Stamps the ExecAck of the ticket (which is created by this class) with the negative tags.
     * It checks for AutoAck by calling the method isAutoAck(*) of the configured handler for the order of the ticket.
     *  
     * @param ticket the input ticket for which the acknowledgement has to be sent.
     */
    public void acknowledge(Ticket ticket) {
        // The decision goes to the handler currently configured, not to this instance, so a
        // subclass's own isAutoAck override is skipped whenever another handler is configured.
        if (AutoAckFillConfigManager.getInstance().getAckFillHandler().isAutoAck(ticket.getOrder())) {
            try {
                Log.debug(CLASS_NAME, "acknowledge", "About to create the acknowledgement for the ticket ID: " + ticket);
                Execution exec = ticket.createAcknowledgement();
                Log.debug(CLASS_NAME, "acknowledge", "Created acknowledgement exec ID: " + exec.getExecID() + " for the ticket ID: "
                        + ticket + " stamped with the negative tags: " + negativeTagsMap);
                // stamp the ExecAck (created by this class) of this ticket with negative tags (which are described by the "negativeTagsMap")
                for (Map.Entry<Integer, String> entry : this.negativeTagsMap.entrySet()) {
                    // Tags are set before execute so the acknowledgement already carries them when
                    // it is applied.
                    exec.setUserDefinedField(entry.getKey(), entry.getValue());
                }
                ticket.execute(exec, true);
            } catch (Exception e) {
                // Any failure is logged and swallowed, so one bad ticket does not stop the
                // scheduler thread that called this.
                Log.error(CLASS_NAME, "acknowledge", "ticket ID = " + ticket.getID() + " Can't be acknowledged.", e);
            }
        }
    }
}
