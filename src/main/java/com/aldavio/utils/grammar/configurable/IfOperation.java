/*
 * Parses one comparison such as "a >= 5" into two getters and a conditional operator. The regex
 * splits the text into left operand, operator symbol and right operand, and
 * ConfigurableTranslatorFactory turns each operand into a getter. The FIX data types of tag
 * operands then decide whether the numeric or the string operator table is used. String
 * comparisons allow only = and <>, so the ordering operators need at least one operand known to be
 * non-string.
 */
package com.aldavio.utils.grammar.configurable;

import com.brirador.message.Message;
import com.aldavio.utils.grammar.AbstractIfOperation;
import com.aldavio.utils.grammar.ConditionalOperator;
import com.aldavio.utils.grammar.IGetter;
import com.aldavio.utils.grammar.IncorrectConfigGrammerException;
import com.aldavio.utils.translators.AldavioFIXFields;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * If operation consists of two getters and a conditional operation
 * between them.
 */
public class IfOperation<T extends Message> extends AbstractIfOperation<T, String> {
    /**
     * Group 1 is the left operand, group 3 the operator and group 11 the right operand. For "a <=
     * 5", group 3 first tries "<", but the right operand cannot start with "=", so the match
     * backtracks to "<="; the left group also takes the trailing space, leaving group 2 empty.
     */
    public static final String REGEX = "([^<>=]+)(\\s*)((<)|(>)|(<=)|(>=)|(=)|(<>))(\\s*)([^<>=]+)";

    /**
     * Compiled once per instance, because the field is not static.
     */
    Pattern pattern = Pattern.compile(REGEX);

    private static final int OPERAND1_REGEX_GROUP = 1;
    private static final int OPERATOR_REGEX_GROUP = 3;
    private static final int OPERAND2_REGEX_GROUP = 11;

    /**
     * The numeric table holds all six symbols; the string table holds only = and <>, mapped to the
     * match and no-match operators.
     */
    private static final HashMap<String, ConditionalOperator> NumericalConditionalOperators = new HashMap<String, ConditionalOperator>();
    private static final HashMap<String, ConditionalOperator> StringConditionalOperators = new HashMap<String, ConditionalOperator>();
    private boolean numericOperands = false;
    private String operatorSymbol = "";

    static {
        NumericalConditionalOperators.put("<", ConditionalOperator.LESS_THAN);
        NumericalConditionalOperators.put(">", ConditionalOperator.MORE_THAN);
        NumericalConditionalOperators.put("=", ConditionalOperator.EQUALS);
        NumericalConditionalOperators.put("<>", ConditionalOperator.NOT_EQUALS);
        NumericalConditionalOperators.put("<=", ConditionalOperator.LESS_THAN_OR_EQUAL);
        NumericalConditionalOperators.put(">=", ConditionalOperator.MORE_THAN_OR_EQUAL);

        StringConditionalOperators.put("=", ConditionalOperator.MATCHES);
        StringConditionalOperators.put("<>", ConditionalOperator.DOES_NOT_MATCH);
    }

    public IfOperation(String ifOperation, MessageTranslations messageTranslations) throws IncorrectConfigGrammerException {
        super(ifOperation);
        try {
            //Split based on regex
            ifOperation = ifOperation.trim();
            Matcher matcher = pattern.matcher(ifOperation);
            // find accepts the first matching stretch of the trimmed text, so text outside that
            // stretch is not checked.
            boolean matchFound = matcher.find();
            if (matchFound && matcher.groupCount() >= OPERAND2_REGEX_GROUP) {
                operand1 = ConfigurableTranslatorFactory.getInstance().getGetter(matcher.group(OPERAND1_REGEX_GROUP), messageTranslations);
                operand2 = ConfigurableTranslatorFactory.getInstance().getGetter(matcher.group(OPERAND2_REGEX_GROUP), messageTranslations);
                operatorSymbol = matcher.group(OPERATOR_REGEX_GROUP);

                // A tag operand whose data type is known and is anything other than string makes
                // the whole comparison numeric; a literal or other getter leaves the flag
                // unchanged.
                if (operand1 instanceof GetTagValue) {
                    String dataType = AldavioFIXFields.getAldavioFixFieldDataType(((GetTagValue) operand1).getTag());
                    if (dataType != null && !dataType.equalsIgnoreCase("string")) {
                        numericOperands = true;
                    }
                } else if (operand1 instanceof GetRepeatingTagValue) {
                    setNumericOperand(operand1);
                }

                if (operand2 instanceof GetTagValue) {
                    String dataType = AldavioFIXFields.getAldavioFixFieldDataType(((GetTagValue)operand2).getTag());
                    if (dataType != null && !dataType.equalsIgnoreCase("string")) {
                        numericOperands = true;
                    }
                } else if (operand2 instanceof GetRepeatingTagValue) {
                    setNumericOperand(operand2);
                }

                // One numeric operand is enough. For "a > b" with both tags typed string, > exists
                // only in the numeric table, so the constructor throws.
                if (numericOperands) {
                    conditionalOperator = NumericalConditionalOperators.get(operatorSymbol);
                } else {
                    if (NumericalConditionalOperators.containsKey(operatorSymbol) &&
                            !StringConditionalOperators.containsKey(operatorSymbol)) {
                        throw new IncorrectConfigGrammerException("Operator " + operatorSymbol +
                                " can only be used with numerical operands");
                    }
                    conditionalOperator = StringConditionalOperators.get(operatorSymbol);
                }
            } else {
                throw new IncorrectConfigGrammerException("If condition " + ifOperation + " is not configured correctly");
            }
        } catch (IncorrectConfigGrammerException icge) {
            throw icge;
        } catch (Exception e) {
            throw new IncorrectConfigGrammerException("Unable to parse the conditions in the If then else", e);
        }
    }

    /**
     * In count mode (tag number 0) the lead tag's data type decides, otherwise the inner tag's
     * type does; either sets the flag only for a known non-string type.
     */
    private void setNumericOperand(IGetter operand) {
        int tagNumber = ((GetRepeatingTagValue) operand).getTagNumber();
        if (tagNumber == 0) {
            String dataType = AldavioFIXFields.getAldavioFixFieldDataType(((GetRepeatingTagValue) operand).getLeadTag());
            if (dataType != null && !dataType.equalsIgnoreCase("string")) {
                numericOperands = true;
            }
        } else {
            String dataType = AldavioFIXFields.getAldavioFixFieldDataType(((GetRepeatingTagValue) operand).getTagNumber());
            if (dataType != null && !dataType.equalsIgnoreCase("string")) {
                numericOperands = true;
            }
        }
    }
}
