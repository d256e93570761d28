package com.aldavio.utils.grammar.configurable;

import com.brirador.message.Message;
import com.aldavio.utils.grammar.IGetter;
import com.aldavio.utils.grammar.IncorrectConfigGrammerException;
import com.aldavio.utils.translators.GetMessageField;

import java.util.List;

/**
 * Concatenates all the arguments to the function with no delimiter.
 * The arguments must be strings or be by default converted to strings by the getters / java
 */
public class ConcatFunction extends AbstractFunction {


    public ConcatFunction(List<IGetter<Message>> getters) {
        super(getters);
    }

    /**
     * Values are joined in getter order with no separator. For example, the values "AB" and 12
     * give "AB12", subject to getFormattedString.
     */
    public Object execute(Message msg) throws Exception {
        StringBuilder concatenatedStringBuilder = new StringBuilder();
        for (IGetter<Message> getter : getters) {
            String concatenatingString = GetMessageField.getFormattedString(getter.get(msg));
            concatenatedStringBuilder.append(concatenatingString);
        }

        return concatenatedStringBuilder.toString();
    }

    /**
     * Replaces the base rule of exactly two arguments with a rule of at least one.
     */
    @Override
    public void validate() throws Exception {
        if((getters == null) || (getters.isEmpty())) {
            throw new IncorrectConfigGrammerException("There should be at least one argument passed in ConcateFunction.");
        }
    }

    @Override
    public String getDescription() {
        return "Concatenates all the arguments and return them as String.";
    }
}
