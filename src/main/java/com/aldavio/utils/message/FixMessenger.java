/*
 * Resends a ticket's executions as copies marked PossResend Y through Ticket.execute. It reports
 * the outcome in a ResultData holding the ticket ID and symbol, plus either the resent ExecIDs or
 * a message text.
 */
package com.aldavio.utils.message;

import com.brirador.base.Ticket;
import com.brirador.message.Execution;
import com.brirador.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FixMessenger {

    private static final String NO_EXECS_FOUND = "No execution messages found to resend";
    private static final String EXEC_RETRIEVE_FAIL = "Failed to retrive executions info, please try after some time";
    private static final String POSS_RESEND_FLAG = "Y";
    private static final String CLASS_NAME = FixMessenger.class.getName();

    public static ResultData resend(Ticket ticket, Set<Execution> executions) {
        ResultData rd = new ResultData(ticket);

        // A null set means the executions could not be retrieved, while an empty set means there
        // were none, so the two cases get different messages.
        if(executions == null) {
            rd.message = EXEC_RETRIEVE_FAIL;
        } else if(executions.size() == 0) {
            rd.message = NO_EXECS_FOUND;
        } else {
            ArrayList<String> sentExecIDs = new ArrayList<String>();

            for(Execution exec : executions) {
                if(exec == null) {
                    continue;
                }
                // The PossResend flag is set on the object returned by copy() rather than on exec
                // itself.
                Execution clonedExecution = (Execution) exec.copy();
                clonedExecution.setPossResend(POSS_RESEND_FLAG);

                try {
                    ticket.execute(clonedExecution, true);
                } catch(Exception e) {
                    Log.warning(CLASS_NAME, "resend", "Failed to resend execution with ID: " + exec.ExecID + e.getMessage());
                    continue;
                }
                sentExecIDs.add(exec.ExecID);
            }

            // If every execution was null or failed, the caller gets NO_EXECS_FOUND, the same as
            // for an empty set.
            if(!sentExecIDs.isEmpty()) {
                rd.sentExecIDs = sentExecIDs;
            } else {
                rd.message = NO_EXECS_FOUND;
            }
        }
        return rd;
    }

    /**
     * sentExecIDs stays null unless at least one execution was sent; message stays null on success.
     */
    public static class ResultData {

        String symbol;
        String ticketID;
        String message;
        List<String> sentExecIDs;

        public String getSymbol() {
            return symbol;
        }

        public String getTicketID() {
            return ticketID;
        }

        public String getMessge() {
            return message;
        }

        public List<String> getSentExecIDs() {
            return sentExecIDs;
        }

        public ResultData(Ticket ticket) {
            this.ticketID = ticket.getID();
            this.symbol = ticket.getSymbol();
        }
    }
}
