/*
 * A list of conditions whose iterator is the logical operator's ConditionIterator, so for-each
 * loops stop early under the AND or OR short-circuit rules.
 */
package com.aldavio.utils.grammar;

import java.util.ArrayList;
import java.util.Iterator;

public class ConditionList<T> extends ArrayList implements Iterable
{

    private final LogicalOperator logicalOperator;

    public ConditionList(LogicalOperator logicalOperator){
        this.logicalOperator = logicalOperator;
    }

    @Override
    public Iterator iterator() {
        return  logicalOperator.getConditionIterator(this);
    }
}
