/*
 * Parses an if condition made of comparisons joined by one kind of logical word, "and" or "or",
 * into an operator plus a list of IfOperation objects. The constructor must detect the logical
 * operator before splitting, because getIfOperations reads it to choose the separator. Splitting
 * keeps quoted text together, so a word inside quotes never acts as a joiner.
 */
package com.aldavio.utils.grammar.configurable;

import com.brirador.message.Message;
import com.brirador.utils.Log;
import com.brirador.utils.StringUtils;
import com.aldavio.utils.grammar.AbstractIfCondition;
import com.aldavio.utils.grammar.AbstractIfOperation;
import com.aldavio.utils.grammar.IncorrectConfigGrammerException;
import com.aldavio.utils.grammar.LogicalOperator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * If condition for the if then else
 */

public class IfCondition extends AbstractIfCondition<Message, String> {
    public static final String REGEX = "([^(or)|(and)]+)(\\s*)(\\s*)([^(or)|(and)]+)";
    // Splits on spaces but ignore spaces inside quotes
    private static final String SPLIT_REGEX = " (?=([^\"]*\"[^\"]*\")*[^\"]*$)";
    private final MessageTranslations messageTranslations;

    public IfCondition(String conditionString, MessageTranslations messageTranslations)
            throws IncorrectConfigGrammerException {
        super(conditionString);
        this.messageTranslations = messageTranslations;
        this.logicalOperator = this.getLogicalOperator(conditionString);
        this.subComponents = this.getIfOperations(conditionString);
    }

    @Override
    public final boolean isConditionValid(String conditionString) {
        // Only whole space-separated words equal to "and" or "or" count, so a value such as
        // "order" does not; a condition holding both words, or starting or ending with either, is
        // invalid.
        String lowerCaseCondition = conditionString.toLowerCase().trim();
        List<String> splitCondition = Arrays.asList(lowerCaseCondition.split(SPLIT_REGEX));
        //a condition can not have both AND and OR conditions in it.
        if (splitCondition.contains("and")
                && splitCondition.contains("or")) {
            Log.error(this.getClass().getName(), "isConditionValid()",
                    "Combining AND and OR in If conditions is not currently supported");
            return false;
        }
        if (lowerCaseCondition.endsWith(" and")
                || lowerCaseCondition.endsWith(" or")
                || lowerCaseCondition.startsWith("and ")
                || lowerCaseCondition.startsWith("or ")) {
            return false;
        }
        return true;
    }

    @Override
    public final ArrayList<AbstractIfOperation> getIfOperations(String conditionString) {
        // New IfOperation objects are appended to the list the logical operator returns, and that
        // same list is the result.
        ArrayList subComponents = this.logicalOperator.getConditionList();
        String[] ifArray = new String[] { conditionString };
        String operatorName = this.logicalOperator.getName();

        if (!StringUtils.isNullOrEmpty(operatorName)) {
            // With OR the separator is a space, the word, then a space outside quotes; with NO_OP
            // the whole string stays a single operation.
            ifArray = conditionString.split(" " + operatorName + SPLIT_REGEX);
        }

        for (int i = 0; i < ifArray.length; i++) {
            AbstractIfOperation ifComponent = new IfOperation(ifArray[i], messageTranslations);
            subComponents.add(ifComponent);
        }
        return subComponents;
    }

    @Override
    public final LogicalOperator getLogicalOperator(String conditionString) {
        // A space splits only when an even number of double quotes follows it, that is, when it
        // lies outside quotes. Words are lower-cased first, so "OR" also counts; "or" is checked
        // first, so a string holding both reports OR.
        List<String> splitCondition = Arrays.asList(conditionString.toLowerCase().split(SPLIT_REGEX));
        if (splitCondition.contains("or")) {
            return LogicalOperator.OR;
        } else if (splitCondition.contains("and")) {
           return LogicalOperator.AND;
        }
        return LogicalOperator.NO_OP;
    }
}
