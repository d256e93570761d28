package com.aldavio.utils.message;

import com.brirador.base.FillInfo;
import com.brirador.base.Ticket;
import com.brirador.message.Execution;
import com.brirador.sahara.communicator.ZConnection;
import com.aldavio.message.FixConstant;

import java.util.LinkedHashSet;
import java.util.Set;

public class MessageFilter {
    
    /**
     * Returns fills, partial fills, cancels and corrects in ticket order, or null when hydration
     * left executions missing.
     */
    public static Set<Execution> getValidFillExecutions(Ticket ticket) {

        Set<Execution> executions = new LinkedHashSet<Execution>();
        boolean allMessagesNotInCache = areAllMessagesNotInCache(ticket);
        
        // The messages are not in the cache, so hydrate them first
        if (allMessagesNotInCache) {
            
            // Hydration loads messages kept out of the cache so getAllExecutions can see them.
            ticket.hydrate();
            
            if (!hasAllExecutions(ticket)) {
                return null;
            }
        }
        
        // Collect the executions that represent partial fills, full fills,
        // cancels and corrects
        for(Object obj : ticket.getAllExecutions()) {
            
            Execution exec = (Execution) obj;

            if (exec.isNew()) {
                // A new execution counts if either its order status or its exec type marks a fill
                // or partial fill.
                if (("2".equals(exec.OrdStatus)) ||
                    ("1".equals(exec.OrdStatus)) ||
                    (FixConstant.ExecType.FILL.equals(exec.ExecType)) ||
                    (FixConstant.ExecType.PARTIAL_FILL.equals(exec.ExecType))) {
                    executions.add(exec);
                }
    
            } else if (exec.isCancel() || exec.isCorrect()) {
                executions.add(exec);
            }
        }

        // Flushed on every successful path; the null return above skips this flush.
        ticket.flush();

        return executions;
    }

    
    /**
     * Tells whether the FIX message cache setting leaves the messages of
     * the ticket out of the cache.
     * @param ticket
     * @return
     */
    public static boolean areAllMessagesNotInCache(Ticket ticket) {
        
        if (ticket != null) {
            int fixMsgCache = ZConnection.getInstance().getFixMsgCache();
            return (
                    ((fixMsgCache == 1) && !ticket.isOpenOrder()) ||
                    (fixMsgCache == 2)
            );
            
        } else {
            return false;
        }
    }

    
    /**
     * Only the last fill's execution is checked as evidence the whole set hydrated; with no fills
     * it returns true.
     */
    public static boolean hasAllExecutions(Ticket ticket) {
        
        // Check whether all messages were hydrated correctly. Simply 
        // check whether the last execution has hydrated. If true, we 
        // assume that the previous executions have also hydrated
        FillInfo[] fillsInfo = ticket.getFillInfo();
        if (fillsInfo.length > 0) {
            String lastExecID = ticket.getFillInfo()[ticket.getFillInfo().length-1].getExecID();
            if (ticket.getExecution(lastExecID) == null) {                    
                return false;
            }
        }
        
        return true;
    }
}
