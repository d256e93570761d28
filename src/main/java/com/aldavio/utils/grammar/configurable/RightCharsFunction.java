/*
 * Returns the last n characters of the first getter's value, where n is parsed from the second
 * getter's value. For example, "ABCDEF" with "2" gives "EF", with "10" gives the whole string, and
 * with "-1" or "x" gives "".
 */
package com.aldavio.utils.grammar.configurable;

import com.brirador.message.Message;
import com.aldavio.utils.grammar.IGetter;
import com.aldavio.utils.translators.GetMessageField;

import java.util.List;

public class RightCharsFunction extends AbstractFunction {

	public RightCharsFunction(List<IGetter<Message>> getters) {
		super(getters);
	}

	@Override
	public String execute(Message msg) throws Exception {
		String sourceString = GetMessageField.getFormattedString(getters.get(0).get(msg));
		String numOfCharString = GetMessageField.getFormattedString(getters.get(1).get(msg));
		int sourceLength = sourceString.length();
		Integer numOfChar = 0;
		// A count that cannot be parsed becomes 0, so the function returns an empty string instead
		// of failing.
		try {
			numOfChar = Integer.parseInt(numOfCharString);
		} catch(Exception e) {
			numOfChar = 0;
		}
		
		if(sourceString.isEmpty() || numOfChar <= 0) {
			return "";
		} else if(numOfChar >= sourceLength) {
			return sourceString;
		} else {
			return 	sourceString.substring(sourceLength - numOfChar);
		}
	}

	@Override
	public String getDescription() {
		return "Returns last \"n\" chars from the source string.";
	}
}
