/*
 * Base for compound if-conditions: construction validates the condition through the parent, and
 * evaluate here always returns false.
 */
package com.aldavio.utils.grammar;

public abstract  class AbstractComplexIfCondition<T, A> extends AbstractIfCondition<T, A>
{
    public AbstractComplexIfCondition(A condition) throws IncorrectConfigGrammerException {
        super(condition);
    }


    @Override
    public boolean evaluate(T param) throws Exception {
        return false;
    }
}
