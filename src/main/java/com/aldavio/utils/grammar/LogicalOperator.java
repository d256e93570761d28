/*
 * Singleton logical operators that decide how a list of conditions is combined. Each one supplies
 * a pairwise evaluate, a name, and a ConditionIterator whose circuit-breaker value sets where
 * iteration stops.
 */
package com.aldavio.utils.grammar;

import java.util.ArrayList;

public abstract class LogicalOperator
{
    public abstract boolean evaluate(boolean chain, boolean inputBoolean);

    public abstract String getName();

    public abstract ConditionIterator getConditionIterator(ArrayList conditionList);

    public abstract ArrayList getConditionList();

    public static final LogicalOperator AND  = new LogicalOperator(){
        public boolean evaluate( boolean chain, boolean inputBoolean){
            return chain & inputBoolean;
        }

        public String getName(){
            return "and";
        }

        public ConditionIterator getConditionIterator(ArrayList conditionList) {
            // With the breaker set to false, iteration ends at the first false result, so the last
            // result is true only if every condition held.
            return new ConditionIterator(conditionList, false);
        }

        public ArrayList getConditionList(){
            return  new ConditionList(this);
        }

    };
    public static final LogicalOperator OR   = new LogicalOperator(){
        public boolean evaluate(boolean chain, boolean inputBoolean){
            return chain | inputBoolean;
        }

        public String getName(){
            return "or";
        }

        public ConditionIterator getConditionIterator(ArrayList conditionList) {
            // With the breaker set to true, iteration ends at the first true result; for example,
            // results false, true, false stop after the second.
            return new ConditionIterator(conditionList, true);
        }

        public ArrayList getConditionList(){
            return  new ConditionList(this);
        }
    };

    /**
     * evaluate always returns true. Its iterator stops at the first false like AND, but its
     * condition list is a plain ArrayList whose iteration does not short-circuit.
     */
    public static final LogicalOperator NO_OP   = new LogicalOperator(){
        public boolean evaluate(boolean chain, boolean inputBoolean){
            return true;
        }

        public String getName(){
            return "";
        }

        public ConditionIterator getConditionIterator(ArrayList conditionList) {
            return new ConditionIterator(conditionList, false);
        }

        public ArrayList getConditionList(){
            return  new ArrayList();
        }
    };
}
