/*
 * Leaf comparison: evaluate reads both operands from the same parameter through their getters and
 * passes the two values to the conditional operator.
 */
package com.aldavio.utils.grammar;

public abstract  class AbstractIfOperation<T, A> extends Condition<T>
{
    protected IGetter operand1;
    protected IGetter operand2;
    protected ConditionalOperator conditionalOperator;

    public AbstractIfOperation(A ifOperation) throws IncorrectConfigGrammerException {

    }

    @Override
    public boolean evaluate(T param) throws Exception{
        return conditionalOperator.evaluate(operand1.get(param), operand2.get(param));
    }
}
