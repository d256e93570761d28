/*
 * Root of the condition hierarchy: each subclass evaluates itself against a parameter of type T.
 * Type holds the keyword strings for the logical operators and the comparison and text operators.
 */
package com.aldavio.utils.grammar;

public abstract  class Condition <T>
{
    String type;

    public abstract boolean evaluate(T param) throws Exception;


    public interface Type {
        String AND = "and";
        String OR = "or";
        String NOT = "not";
        String EQUALS = "=";
        String NOT_EQUALS = "<>";
        String LESS_THAN = "<";
        String LESS_THAN_OR_EQUAL = "<=";
        String GREATER_THAN = ">";
        String GREATER_THAN_OR_EQUAL = ">=";
        String EXISTS = "exists";
        String CONTAINS = "contains";
        String STARTS_WITH = "startWith";
        String ENDS_WITH = "endWidth";
        String MATCHES = "matches";

    }
}
