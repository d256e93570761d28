/*
 * Base for configurable functions that take their arguments as message getters; the default
 * validate demands exactly two, and subclasses with other arities override it.
 */
package com.aldavio.utils.grammar.configurable;

import com.brirador.message.Message;
import com.aldavio.utils.grammar.IGetter;
import com.aldavio.utils.grammar.IncorrectConfigGrammerException;

import java.util.List;

public abstract class AbstractFunction implements IFunction {

    protected final List<IGetter<Message>> getters;

    public AbstractFunction(List<IGetter<Message>> getters) {
        this.getters = getters;
    }

    public void validate() throws Exception {
        // A null list counts as zero arguments in the message; for example, three getters report
        // "Arguments found: 3".
        if((getters == null) || (getters.size() != 2)) {
            throw new IncorrectConfigGrammerException("There should be exactly two arguments passed in "
                    + this.getClass().getSimpleName() + ". Arguments found: " + (getters == null ? 0 : getters.size()));
        }
    }
}
