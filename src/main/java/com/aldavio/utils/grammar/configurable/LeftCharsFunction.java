/*
 * Returns the first n characters of a string, where the string comes from the first getter and n
 * from the second.
 */
package com.aldavio.utils.grammar.configurable;

import com.brirador.message.Message;
import com.aldavio.utils.grammar.IGetter;
import com.aldavio.utils.translators.GetMessageField;

import java.util.List;

public class LeftCharsFunction extends AbstractFunction {

	public LeftCharsFunction(List<IGetter<Message>> getters) {
		super(getters);
	}

	@Override
	public String execute(Message msg) throws Exception {
		String sourceString = GetMessageField.getFormattedString(getters.get(0).get(msg));
		String numOfCharString = GetMessageField.getFormattedString(getters.get(1).get(msg));

		int sourceLength = sourceString.length();
		Integer numOfChar = 0;
		// A count that does not parse as an integer is treated as 0, which gives an empty result.
		try {
			numOfChar = Integer.parseInt(numOfCharString);
		} catch (Exception e) {
			numOfChar = 0;
		}

		if (sourceString.isEmpty() || numOfChar <= 0) {
			return "";
		}

		// For "ABCDE" and 3 the result is "ABC"; a count of 10 returns the whole string instead of
		// running past its end.
		if (numOfChar >= sourceLength) {
			return sourceString;
		} else {
			return sourceString.substring(0, numOfChar);
		}

	}

	@Override
	public String getDescription() {
	    return "Returns first \"n\" chars from the source string.";
	}
}
