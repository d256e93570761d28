/*
 * Listens to the ticket store and hands each event to the handler returned by
 * AutoAckFillConfigManager. All of that work runs as tasks on one shared single-thread scheduled
 * executor, so the tasks run one at a time and off the caller's thread. Added tickets are
 * acknowledged after the configured delay. Bound messages are queued at once and routed by message
 * type and ticket status to a fill, a replace ack or confirm, or a cancel ack or confirm. Because
 * bound-message tasks skip the delay, one queued soon after ticketAdded can run before that
 * ticket's acknowledgement. Events arrive only after registerListener has added this instance to
 * the ticket store.
 */
package com.aldavio.utils.autoackfill;

import com.brirador.base.Ticket;
import com.brirador.message.Execution;
import com.brirador.message.Message;
import com.brirador.sahara.communicator.ZConnection;
import com.brirador.utils.Log;
import com.brirador.utils.TicketCollectionEvent;
import com.brirador.utils.TicketCollectionListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A singleton class which listens to all the ticket events (i.e added, removed, etc) and sends various ExecAcks, Fills,
 * ReplaceConfirms and CancelConfirms through the configured IAckFillHandler.
 * 
 *
 */
public class AckFillCoreTicketListener implements TicketCollectionListener {

    private final String CLASS_NAME = AckFillCoreTicketListener.class.getName();
    private static final AckFillCoreTicketListener INSTANCE = new AckFillCoreTicketListener();
    /**
     * This one worker thread runs every task this listener creates, so a slow handler call holds
     * up all the tasks queued behind it.
     */
    private ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();

    // to prevent object creation.
    private AckFillCoreTicketListener() {
        // do nothing
    }

    // returns the singleton instance of this class.
    public static AckFillCoreTicketListener getInstance() {
        return INSTANCE;
    }

    /**
     * Implementation of TicketCollectionListener.ticketAdded(*)
     *
     */
    public void ticketAdded(final TicketCollectionEvent tce) {
        // The delay is read when the event arrives, but the handler is looked up only when the
        // task runs, so a handler reloaded from config is used by tasks that run after the reload.
        scheduledExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                Ticket ticket = tce.getTicket();
                AutoAckFillConfigManager.getInstance().getAckFillHandler().acknowledge(ticket);
            }
        }, AutoAckFillConfigManager.getInstance().getDelayToSendExecutionInSecs(), TimeUnit.SECONDS);
    }

    /**
     * Implementation of TicketCollectionListener.ticketListAdded(*)
     *
     */
    public void ticketListAdded(TicketCollectionEvent tce) {
        // getTickets merges the event's list and its single ticket without repeating a ticket, and
        // each ticket gets its own task with the same delay.
        final Collection<Ticket> tickets = getTickets(tce);
        for (final Ticket ticket : tickets) {
            scheduledExecutorService.schedule(new Runnable() {
                @Override
                public void run() {
                    AutoAckFillConfigManager.getInstance().getAckFillHandler().acknowledge(ticket);
                }
            }, AutoAckFillConfigManager.getInstance().getDelayToSendExecutionInSecs(), TimeUnit.SECONDS);
        }
    }

    /**
     * Implementation of TicketCollectionListener.messagedBound(*)
     *
     */
    public void messagedBound(TicketCollectionEvent tce) {
        // These are captured in final locals, so the task tests the ticket status as it was when
        // the message was bound, not as it is when the task runs.
        final Message msg = tce.getMessage();
        final Ticket ticket = tce.getTicket();
        final String ticStatus = ticket.getStatus();

        // messages of type 2 are only handled when the ticket status is "6", "E", "0" or "5"
        if (msg.getType() == 2 && !ticStatus.equals("6") && !ticStatus.equals("E") && !ticStatus.equals("0")
                && !ticStatus.equals("5")) {
            // Only type 2 with any other status stops here; every other message type still queues
            // a task, which does nothing if no branch below matches, as for type 4.
            return;
        }
        scheduledExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IAckFillHandler handler = AutoAckFillConfigManager.getInstance().getAckFillHandler();
                    if (handler != null) {
                        // The two fill checks are separate ifs outside the else-if chain. A type 2
                        // message with status "0" or "5" then reaches the chain, but every branch
                        // there needs type 7, type 3, or status "E" or "6", so it only fills.
                        if (msg.getType() == 2 && ticStatus.equals("0")) {
                            if (handler.isAutoFill(ticket)) {
                                handler.fill(ticket);
                            }
                        }
                        if (msg.getType() == 2 && ticStatus.equals("5")) {
                            if (handler.isAutoFill(ticket)) {
                                handler.fill(ticket);
                            }
                        }
                        // Replace request bound to the ticket
                        if (msg.getType() == 7) {
                            if (handler.isAutoAck(ticket.getLatestOrderReplace())) {
                                // A null execution means the ticket made no acknowledgement, and
                                // nothing is sent.
                                Execution exec = ticket.createAcknowledgement(ticket.getLatestOrderReplace());
                                if (exec != null) {
                                    // Both fields are overwritten with "E" after the
                                    // acknowledgement is created, and that is the same status the
                                    // replace-confirmation branch below tests for.
                                    exec.ExecType = "E";
                                    exec.OrdStatus = "E";
                                    ticket.execute(exec, true);
                                }
                            }
                            // Replace confirmation
                        } else if (msg.getType() == 2 && ticStatus.equals("E")) {
                            if (handler.isAutoReplaceConfirm(ticket)) {
                                Execution exec = ticket.createReplaceConfirmation();
                                if (exec != null) {
                                    ticket.execute(exec, true);
                                }
                            }
                            // Cancel request bound to the ticket
                        } else if (msg.getType() == 3) {
                            if (handler.isAutoAck(ticket.getLatestOrderCancel())) {
                                Execution exec = ticket.createAcknowledgement(ticket.getLatestOrderCancel());
                                if (exec != null) {
                                    ticket.execute(exec, true);
                                }
                            }
                            // Cancel confirmation
                        } else if (msg.getType() == 2 && ticStatus.equals("6") && handler.isAutoCancelConfirm(ticket)) {
                            Execution exec = ticket.createCancel();
                            if (exec != null) {
                                ticket.execute(exec, true);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Catching here keeps the exception from leaving run; with execute on a
                    // scheduled executor it would otherwise be held in a future nobody reads and
                    // never be logged.
                    Log.error(CLASS_NAME, "messagedBound", "Exception occured while acknowleding/replacing/canceling/filling the ticket ID = "
                            + ticket.getID(), e);
                }
            }
        });
    }

    /**
     * Implementation of TicketCollectionListener.ticketListRemoved(*)
     *
     */
    public void ticketListRemoved(TicketCollectionEvent tce) {
        // do nothing
    }

    /**
     * Implementation of TicketCollectionListener.ticketRemoved(*)
     *
     */
    public void ticketRemoved(TicketCollectionEvent tce) {
        // do nothing
    }

    /**
     * Unregisters this listener from the ticket store.
     */
    public void unRegisterListener() {
        ZConnection.getTicketStore().removeListener(this);
    }

    /**
     * Registers this listener with the ticket store.
     */
    public void registerListener() {
        ZConnection.getTicketStore().addListener(this);
    }

    /**
     * Return a collection of tickets from a collection/group of tickets added to a ticketcollectionevent.
     * 
     * @param ticketCollectionEvent of type TicketCollectionEvent
     * @return a collection of Ticket objects
     */
    private static Collection<Ticket> getTickets(TicketCollectionEvent ticketCollectionEvent) {
        // The list is copied first, and the single ticket is added only when the list lacks it.
        // For example, list [A, B] with ticket B gives [A, B], a null list with ticket C gives
        // [C], and both null gives an empty result, so no tasks are scheduled.
        Collection<Ticket> result = new ArrayList<Ticket>();
        Ticket ticket = ticketCollectionEvent.getTicket();
        List<Ticket> tickets = ticketCollectionEvent.getTicketList();
        if (tickets != null) {
            for (Ticket listedTicket : tickets) {
                result.add(listedTicket);
            }
        }
        // The contains check compares tickets with equals, so a ticket equal to one already in the
        // list is not added twice.
        if (ticket != null && (tickets == null || !tickets.contains(ticket))) {
            result.add(ticket);
        }
        return result;
    }
}
