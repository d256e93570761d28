/*
 * A step that transforms a parameter and returns the result for chaining.
 */
package com.aldavio.utils.grammar;

public interface IAction<T>
{
    public T execute(T param) throws Exception;
}
