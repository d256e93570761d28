/*
 * Binary comparison strategies used by if-operations. The six numeric operators convert both
 * operands to double through getNumber, so a String and a Number compare by value. MATCHES and
 * DOES_NOT_MATCH compare strings exactly.
 */
package com.aldavio.utils.grammar;

public abstract class ConditionalOperator<T>{

    /**
     * Example: "5" and 7 become 5.0 and 7.0, so LESS_THAN returns true.
     */
    public static final ConditionalOperator<Object> LESS_THAN  = new ConditionalOperator<Object>(){
        public boolean evaluate(Object operand1, Object operand2){
            double number1 = getNumber(operand1);
            double number2 = getNumber(operand2);
            return number1 < number2;
        }
    };
    public static final ConditionalOperator<Object> LESS_THAN_OR_EQUAL  = new ConditionalOperator<Object>(){
        public boolean evaluate(Object operand1, Object operand2){
            double number1 = getNumber(operand1);
            double number2 = getNumber(operand2);
            return number1 <= number2;
        }
    };

    public static final ConditionalOperator<Object> MORE_THAN  = new ConditionalOperator<Object>(){
        public boolean evaluate(Object operand1, Object operand2) throws IllegalArgumentException{
            double number1 = getNumber(operand1);
            double number2 = getNumber(operand2);
            return number1 > number2;
        }
    };

    public static final ConditionalOperator<Object> MORE_THAN_OR_EQUAL  = new ConditionalOperator<Object>(){
        public boolean evaluate(Object operand1, Object operand2) throws IllegalArgumentException{
            double number1 = getNumber(operand1);
            double number2 = getNumber(operand2);
            return number1 >= number2;
        }
    };

    /**
     * Exact double comparison: "10" and Integer 10 both become 10.0 and are equal, while "0.1"
     * against Float 0.1f differ once the float is widened to double.
     */
    public static final ConditionalOperator<Object> EQUALS  = new ConditionalOperator<Object>(){
        public boolean evaluate(Object operand1, Object operand2) throws IllegalArgumentException{
            double number1 = getNumber(operand1);
            double number2 = getNumber(operand2);
            return number1 == number2;
        }
    };

    public static final ConditionalOperator<Object> NOT_EQUALS  = new ConditionalOperator<Object>(){
        public boolean evaluate(Object operand1, Object operand2) throws IllegalArgumentException{
            double number1 = getNumber(operand1);
            double number2 = getNumber(operand2);
            return number1 != number2;
        }
    };

    /**
     * Uses exact String.equals, not a pattern; a null on either side gives false.
     */
    public static final ConditionalOperator<String> MATCHES  = new ConditionalOperator<String>(){
        public boolean evaluate(String operand1, String operand2) throws IllegalArgumentException{
            if(operand1 == null || operand2 == null){
                return false;
            }
            return operand1.equals(operand2);
        }
    };

    /**
     * Negates MATCHES, so a null on either side gives true.
     */
    public static final ConditionalOperator<String> DOES_NOT_MATCH  = new ConditionalOperator<String>(){
        public boolean evaluate(String operand1, String operand2) throws IllegalArgumentException{
            return !MATCHES.evaluate(operand1, operand2);
        }
    };

    public abstract boolean evaluate(T operand1, T operand2) throws IllegalArgumentException;

    /**
     * Strings are parsed with Double.parseDouble, which throws NumberFormatException (an
     * IllegalArgumentException) on text such as "abc". Anything else is cast to Number, so a
     * non-number throws ClassCastException and null throws NullPointerException. A parsed "NaN"
     * makes every numeric operator false except NOT_EQUALS.
     */
    public static double getNumber(Object number) throws IllegalArgumentException{
        double retValue = Double.NaN;
        if(number instanceof String){
            retValue = Double.parseDouble((String)number);
        }
        else{
            retValue = getDoubleValue((Number)number);
        }
        return retValue;
    };

    private static double getDoubleValue(Number number){
        return number.doubleValue();
    }

}
