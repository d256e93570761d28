/*
 * Builds an if-then-else action from a configuration string split by the IF_ACTION_GRAMMER
 * tokenizer: token 0 becomes the condition, token 1 the then-actions, and an optional token 2 the
 * else-actions.
 */
package com.aldavio.utils.grammar.configurable;

import com.brirador.message.Message;
import com.brirador.utils.StringUtils;
import com.aldavio.utils.grammar.AbstractIfAction;
import com.aldavio.utils.grammar.IncorrectConfigGrammerException;

import java.util.List;

/**
 * If then else action of a translation
 */
public class IfAction<T extends Message> extends AbstractIfAction<T, String> {

    public IfAction(String ifActionConfig, MessageTranslations messageTranslation)
            throws IncorrectConfigGrammerException, Exception {
        // Gathers grammar errors from both action lists so that one exception reports faults in
        // the then and else parts together; errors from building the condition are not gathered
        // and propagate at once.
        IncorrectConfigGrammerException errors = new IncorrectConfigGrammerException();
        List<String> tokens = ConfigGrammer.IF_ACTION_GRAMMER.getTokens(ifActionConfig);
        this.abstractIfCondition = new IfCondition(tokens.get(0), messageTranslation);

        if (tokens.get( 1) != null) {
            try {
                this.ifActions = (List) ConfigurableTranslatorFactory.getActions(tokens.get(1),
                        messageTranslation.isDestinationInbound(), messageTranslation.getMsgType());
            } catch (IncorrectConfigGrammerException e) {
                // A caught exception adds its list of errors if it has any, otherwise its message
                // when that is not blank.
                if (!e.getErrors().isEmpty()) {
                    errors.addErrors(e.getErrors());
                } else if(!StringUtils.isNullOrWhitespace(e.getMessage())) {
                    errors.addError(e.getMessage());
                }
            }
        }

        if (tokens.size() > 2) {
            try {
                this.elseActions = (List) ConfigurableTranslatorFactory.getActions(tokens.get(2),
                        messageTranslation.isDestinationInbound(), messageTranslation.getMsgType());
            } catch (IncorrectConfigGrammerException e) {
                if (!e.getErrors().isEmpty()) {
                    errors.addErrors(e.getErrors());
                } else if(!StringUtils.isNullOrWhitespace(e.getMessage())) {
                    errors.addError(e.getMessage());
                }
            }
        }

        // Thrown only after both branches were tried, and only if at least one error was gathered.
        if (!errors.getErrors().isEmpty()) {
            throw errors;
        }
    }
}
