/*
 * Returns the part of the first getter's string that comes before the first occurrence of the
 * second getter's string.
 */
package com.aldavio.utils.grammar.configurable;

import com.brirador.message.Message;
import com.aldavio.utils.grammar.IGetter;
import com.aldavio.utils.translators.GetMessageField;

import java.util.List;

public class LeftFunction extends AbstractFunction {

	public LeftFunction(List<IGetter<Message>> getters) {
		super(getters);
	}

	@Override
	public String execute(Message msg) throws Exception {
		String splittingString = GetMessageField.getFormattedString(getters.get(0).get(msg));
		String delimiter = GetMessageField.getFormattedString(getters.get(1).get(msg));
		// For "AB-CD" and "-" the result is "AB"; a missing delimiter, or an empty one (found at
		// index 0), yields the empty string.
		int delimiterIndex = splittingString.indexOf(delimiter);
		if (delimiterIndex == -1) {
		    return "";
		} else {
		    return (splittingString.substring(0, delimiterIndex));
		}
	}

	@Override
	public String getDescription() {
	    return "Returns left hand portion of input parameter following the first occurrence of the delimiter.";
	}
}
