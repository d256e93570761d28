package com.aldavio.utils.grammar;

/**
 * An object that is used to get a value from an message paramater
 */
public interface IGetter<T> {

    /**
     * Reads a value from the source. The type of the result depends on the getter.
     */
    Object get(T source);
}
