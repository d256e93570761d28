/*
 * Conditional action: if the condition holds, each if-action runs in order, each receiving the
 * message the previous one returned; otherwise the else-actions run the same way.
 */
package com.aldavio.utils.grammar;

import java.util.List;

public abstract  class AbstractIfAction<T, A> implements IAction<T>
{
    protected AbstractIfCondition abstractIfCondition;

    protected List<IAction<T>> ifActions;

    protected List<IAction<T>> elseActions;


    public AbstractIfAction() throws IncorrectConfigGrammerException {

    }




    public T execute(T message) throws Exception {
        T msg = message;
        if(abstractIfCondition.evaluate(msg)) {
            for (IAction<T> action : ifActions) {
                msg = action.execute(msg);
            }
        }
        else if(elseActions != null && elseActions.size() > 0){

            for (IAction<T> action : elseActions) {
                msg = action.execute(msg);
            }
        }
        return msg;
    }}
