/*
 * Wraps an Allocation in a CustomMessage so it can travel through generic message handling. Raw
 * and persist strings, user-defined fields and repeating groups are all forwarded to the wrapped
 * allocation. Writes made through this wrapper therefore change the allocation that getAllocation
 * returns.
 */
package com.aldavio.utils.message;

import com.brirador.base.Allocation;
import com.brirador.message.CustomMessage;
import com.brirador.message.UserDefinedFields;
import com.aldavio.message.IFixMessage;
import com.aldavio.message.spec.InvalidFixException;

import java.util.Collections;
import java.util.List;

public class TransientAllocation extends CustomMessage{

    private static final long serialVersionUID = -5043280837471257286L;

    private final Allocation allocation;
    private static final String EMPTY_STRING = "";

    public TransientAllocation(Allocation allocation) {
        // Rejecting null here, together with the final field, means allocation is never null after
        // construction.
        if(allocation == null) {
            throw new IllegalArgumentException("Allocation message is null.");
        }
        this.allocation = allocation;
        // J is the FIX message type for allocation instructions.
        setMsgType("J");
    }

    public String toRawString() {
        if(allocation != null) {
            return allocation.toRawString();
        }
        return EMPTY_STRING;
    }

    public String toPersistString() {
        // The persisted form is the allocation's raw FIX string.
        return toRawString();
    }

    @Override
    public String getUserDefinedField(int tag) {
        if(allocation != null) {
            return allocation.getUserDefinedField(tag);
        }
        return EMPTY_STRING;
    }

    @Override
    public void setUserDefinedField(int tag, String value) {
        if(allocation != null) {
            allocation.setUserDefinedField(tag, value);
        }
    }

    public void setUserDefinedFields(UserDefinedFields newFields) {
        if(allocation != null) {
            allocation.setUserDefinedFields(newFields);
        }
    }

    @Override
    public List<IFixMessage> removeListTag(int listTag) {
        if(allocation != null) {
            return allocation.removeListTag(listTag);
        }
        return Collections.emptyList();
    }

    @Override
    public void setListTag(int tag, List<IFixMessage> fixGroup) throws InvalidFixException {
        if(allocation != null) {
            allocation.setListTag(tag, fixGroup);
        }
    }

    @Override
    public List<IFixMessage> getListTag(int tag) {
        if(allocation != null) {
            return allocation.getListTag(tag);
        }
        return Collections.emptyList();
    }

    public Allocation getAllocation() {
        return allocation;
    }
}
