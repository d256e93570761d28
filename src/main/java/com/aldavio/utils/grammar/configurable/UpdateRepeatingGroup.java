package com.aldavio.utils.grammar.configurable;

import com.brirador.message.Message;
import com.aldavio.message.IFixMessage;
import com.aldavio.utils.grammar.IAction;

import java.util.ArrayList;
import java.util.List;

/*
 * Drops the entries of a repeating group that no longer carry any non-list tags.
 */

public class UpdateRepeatingGroup implements IAction<Message> {

    private final int leadingTag;

    public UpdateRepeatingGroup(int leadingTag) {
        this.leadingTag = leadingTag;
    }

    @Override
    public Message execute(Message message) throws Exception {
        // Nothing to prune when the group is absent or empty, so the message is returned
        // untouched.
        List<IFixMessage> repeatingGroup = message.getListTag(leadingTag);
        if(repeatingGroup == null || repeatingGroup.size() == 0) {
            return message;
        }
        int originalGroupSize = repeatingGroup.size();
        List<IFixMessage> newRepeatingGroup = new ArrayList<IFixMessage>();

        for(IFixMessage fixMessage : repeatingGroup) {
            // An entry counts as kept only if it still has at least one non-list tag; nested
            // groups alone do not keep it.
            if(fixMessage.getNonlistTags() != null && fixMessage.getNonlistTags().size() > 0) {
                newRepeatingGroup.add(fixMessage);
            }
        }

        //If all the tags in the repeating group are removed, then repeating group should be removed and it should not be empty
        if(newRepeatingGroup.size() == 0) {
            message.removeListTag(leadingTag);
        } else if (newRepeatingGroup.size() != originalGroupSize){
            message.setListTag(leadingTag, newRepeatingGroup);
        }
        return message;
    }
}
