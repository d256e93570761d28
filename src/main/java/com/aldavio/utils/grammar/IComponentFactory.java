package com.aldavio.utils.grammar;

/**
 * Object that creates getter objects for a function name
 */
public interface IComponentFactory {
    /**
     * Maps a configured function name to the getter that produces its value.
     */
    IGetter getGetter(String functionName) throws Exception;
}
