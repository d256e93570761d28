/*
 * Condition whose constructor rejects bad syntax through the subclass check isConditionValid, and
 * whose evaluate combines its sub-operations through the logical operator's short-circuiting
 * ConditionIterator.
 */
package com.aldavio.utils.grammar;

import java.util.ArrayList;

public abstract  class AbstractIfCondition<T, A> extends Condition<T>
{


    protected ArrayList<AbstractIfOperation> subComponents;

    protected LogicalOperator logicalOperator;


    public AbstractIfCondition(A condition) throws IncorrectConfigGrammerException {
        // isConditionValid runs from the superclass constructor, before subclass field
        // initializers, so it can rely only on its argument.
        if(!isConditionValid(condition)){
            throw new IncorrectConfigGrammerException("There is error in the syntax of the If condition");
        }

    }


    public abstract boolean isConditionValid(A condition);

    public abstract LogicalOperator getLogicalOperator(A condition);

    public abstract ArrayList<AbstractIfOperation> getIfOperations(A condition);


    public boolean evaluate(T param) throws Exception {
        // The result is the last operation evaluated: AND stops at the first false, OR at the
        // first true, and an empty list yields false.
        boolean result = false;
        ConditionIterator conditionIterator = logicalOperator.getConditionIterator(subComponents);
        while(conditionIterator.hasNext()) {
            result = conditionIterator.evaluateNext(param);
        }
        return result;
    }
}
