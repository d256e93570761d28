/*
 * Returns the part of the first getter's value that follows the first occurrence of the second
 * getter's value. For example, "AB-CD-EF" with "-" gives "CD-EF", and gives "" when there is no
 * "-".
 */
package com.aldavio.utils.grammar.configurable;

import com.brirador.message.Message;
import com.aldavio.utils.grammar.IGetter;
import com.aldavio.utils.translators.GetMessageField;

import java.util.List;

public class RightFunction  extends AbstractFunction{

	public RightFunction(List<IGetter<Message>> getters) {
		super(getters);
	}
	@Override
	public String execute(Message msg)  throws Exception{
		String splittingString = GetMessageField.getFormattedString(getters.get(0).get(msg));
		
		String delimiter = GetMessageField.getFormattedString(getters.get(1).get(msg));
		
		// An empty delimiter is found at index 0, so the whole string is returned.
		int stringDelimitIndex = splittingString.indexOf(delimiter);
		
		if(stringDelimitIndex == -1)
			return "";
		
		return splittingString.substring(stringDelimitIndex + delimiter.length());
		
	}
	@Override
	public String getDescription() {
		return "Returns right hand portion of input parameter following the first occurrence of the delimiter.";
	}
}
