/*
 * Reads a value from one entry of a repeating group in a message, configured by a slash-separated
 * string. The constructor parses the configuration into a lead tag, a 1-based group number and a
 * tag number. get uses these to fetch the list of entries under the lead tag. A configuration with
 * nothing after the first slash leaves the tag number at zero, and get then returns the number of
 * entries instead of a field value.
 */
package com.aldavio.utils.grammar.configurable;

import com.brirador.message.Message;
import com.brirador.utils.Log;
import com.aldavio.message.IFixMessage;
import com.aldavio.utils.grammar.IGetter;
import com.aldavio.utils.grammar.IncorrectConfigGrammerException;
import com.aldavio.utils.translators.AldavioFIXFields;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class GetRepeatingTagValue implements IGetter<Message> {

    private int leadTag;
    private int tagNumber;
    private int groupTag;

    public int getTagNumber() {
        return tagNumber;
    }

    public int getGroupTag() {
        return groupTag;
    }

    public int getLeadTag() {
        return leadTag;
    }

    /**
     * Accepted forms, traced: "453/2/448" gives lead 453, group 2, tag 448; "453/" gives lead 453
     * with group and tag left at 0; "453" has no slash and is rejected. A missing second slash, an
     * empty or zero group, or any non-numeric part also fails.
     */
    public GetRepeatingTagValue(String getterConfig) {

        int index = getterConfig.indexOf("/");
        if (index != -1) {
            try {
                this.leadTag = Integer.parseInt(getterConfig.substring(0, index));
                getterConfig = getterConfig.substring(index + 1);
                if (StringUtils.isNotEmpty(getterConfig)) {
                    index = getterConfig.indexOf("/");
                    if (index == -1) {
                        throw new IncorrectConfigGrammerException(
                                "Incorrect repeating tag syntax. Config string: " + getterConfig);
                    }

                    String groupTag = getterConfig.substring(0, index);
                    if (StringUtils.isEmpty(groupTag)) {
                    	throw new IncorrectConfigGrammerException("Repeating tag data can not be read from all groups. " +
                                "Specific group number has to be given. Config string: " + getterConfig);
                    }
                    this.groupTag = Integer.parseInt(groupTag);
                    if (this.groupTag == 0) {
                        throw new IncorrectConfigGrammerException("Repeating tag data can not be read from all groups. " +
                                "Specific group number has to be given. Config String : " + getterConfig);
                    }

                    this.tagNumber = Integer.parseInt(getterConfig.substring(index + 1));
                }
            } catch(Exception e) {
                Log.error("GetRepeatingTagValue", "GetRepeatingTagValue",
                        "Exception while initializing the repeating tag object",  e);
                throw new IncorrectConfigGrammerException(e.getMessage() + " Config string: "+ getterConfig);
            }
        } else {
            throw new IncorrectConfigGrammerException("Incorrect repeating tag syntax. Config string: " + getterConfig);
        }
    }

    @Override
    public Object get(Message param) {
        // Stays the empty string when the selected entry exists but does not hold the tag.
        Object tagValue = "";
        if (this.tagNumber == 0) {
            // Count mode: a lead tag holding three entries yields the string "3", and an absent
            // list yields null.
            List<IFixMessage> fixMsgs = param.getListTag(this.leadTag);
            if (fixMsgs != null) {
                return fixMsgs.size()+ "";
            } else {
                tagValue = null;
            }
        } else {
            List<IFixMessage> fixMsgs = param.getListTag(this.leadTag);
            if (fixMsgs != null) {
                // The group number is 1-based, so group 2 reads index 1; a group number larger
                // than the list size makes List.get throw.
                IFixMessage fixMsg = fixMsgs.get(this.groupTag - 1);
                if (fixMsg != null) {
                    if (fixMsg.getNonlistTags().contains(tagNumber)) {
                        String dataType = AldavioFIXFields.getAldavioFixFieldDataType(this.tagNumber);
                        // An int or long type is read as an int; any other type, and an unknown
                        // type (null), is read as a string.
                        if (dataType != null && (dataType.equalsIgnoreCase("int") || dataType.equalsIgnoreCase("long"))) {
                            return fixMsg.getInt(this.tagNumber);
                        } else {
                            return fixMsg.getString(this.tagNumber);
                        }
                    }
                }
            } else {
            	tagValue = null;
            }
        }
        return tagValue;
    }
}
