/*
 * Reads one configured tag from a message by dispatching on the message's type code to the
 * accessor written for that message class.
 */
package com.aldavio.utils.grammar.configurable;

import com.brirador.base.Allocation;
import com.brirador.base.AllocationUpdateHandler;
import com.brirador.message.AllocationAck;
import com.brirador.message.CancelReject;
import com.brirador.message.Execution;
import com.brirador.message.ListCancelRequest;
import com.brirador.message.Message;
import com.brirador.message.OrderCancel;
import com.brirador.message.OrderList;
import com.brirador.message.OrderReplace;
import com.brirador.message.ZOrder;
import com.aldavio.utils.grammar.IGetter;
import com.aldavio.utils.translators.GetTypedMessageField;

public class GetTagValue implements IGetter<Message> {
    int sourceTag;

    public GetTagValue(int sourceTag) {
        this.sourceTag = sourceTag;
    }

    public int getTag() {
        return sourceTag;
    }

    @Override
    public Object get(Message message) {
        // The cast before each call picks, at compile time, the GetTypedMessageField overload for
        // that class; without it every call would bind to the general Message overload used by the
        // default branch. A type code that does not match the object's real class makes the cast
        // throw ClassCastException.
        switch (message.getType()) {
            case 10:
                // This type code is read through AllocationUpdateHandler rather than
                // GetTypedMessageField.
                return AllocationUpdateHandler.get((Allocation) message, sourceTag);
            case 26:
                return GetTypedMessageField.get((AllocationAck) message, sourceTag);
            case 6:
                return GetTypedMessageField.get((CancelReject) message, sourceTag);
            case 2:
                return GetTypedMessageField.get((Execution) message, sourceTag);
            case 12:
                return GetTypedMessageField.get((ListCancelRequest) message, sourceTag);
            case 1:
                return GetTypedMessageField.get((ZOrder) message, sourceTag);
            case 3:
                return GetTypedMessageField.get((OrderCancel) message, sourceTag);
            case 9:
                return GetTypedMessageField.get((OrderList) message, sourceTag);
            case 7:
                return GetTypedMessageField.get((OrderReplace) message, sourceTag);
            default:
                return GetTypedMessageField.get(message, sourceTag);
        }
    }
}
