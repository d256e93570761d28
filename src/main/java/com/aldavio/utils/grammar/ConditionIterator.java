package com.aldavio.utils.grammar;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Class to help iterate over a condition component and its sub components.
 *
 * @param <T>
 */

public class ConditionIterator<T> implements Iterator
{

    /**
     * Iterator over the operations in the list. The list itself is never copied.
     */
    protected final Iterator<AbstractIfOperation> underLyingIterator;

    protected boolean lastResult;

    /**
     * Circuit breaker is true if we have an OR logical operation and false if its an AND Logical operation, thus
     * breaking the circuit on ANY true for OR and ANY false for AND
     */
    protected final boolean circuitBreaker;


    /**
     *
     * @param conditionList List of conditions to iterator over.
     * @param circuitBreaker
     */
    public ConditionIterator(ArrayList<AbstractIfOperation> conditionList, boolean circuitBreaker)
    {
        // Later changes made to the list through remove() also change the caller's list.
        underLyingIterator = conditionList.listIterator();
        this.circuitBreaker = circuitBreaker;
        // initialize to false to continue for OR and true to continue for AND
        lastResult = !circuitBreaker;
    }


    @Override
    public boolean hasNext()
    {
        // Short-circuit: for OR it stops once a result is true, and for AND once a result is
        // false.
        if(lastResult == circuitBreaker){
            return false;
        }
        return underLyingIterator.hasNext();
    }

    /**
     * Evaluates the next set of conditions and returns its result.
     * @param param
     * @return
     * @throws Exception
     */
    public boolean evaluateNext(T param) throws Exception{
        // Call this only after hasNext() returns true, or the underlying iterator throws
        // NoSuchElementException.
        AbstractIfOperation abstractIfOperation = this.next();
        lastResult = abstractIfOperation.evaluate(param);

        return lastResult;


    }

    @Override
    public AbstractIfOperation next() {
        return underLyingIterator.next();
    }

    @Override
    public void remove() {
        underLyingIterator.remove();
    }
}
