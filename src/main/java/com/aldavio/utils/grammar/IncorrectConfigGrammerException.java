/*
 * Signals a configuration syntax or loading error; its four constructors pass the message and
 * cause unchanged to ErrorListException.
 */
package com.aldavio.utils.grammar;

import com.brirador.utils.ErrorListException;

public class IncorrectConfigGrammerException extends ErrorListException
{

    public IncorrectConfigGrammerException()
    {
        super();
    }

    public IncorrectConfigGrammerException(String s)
    {
        super(s);
    }

    public IncorrectConfigGrammerException(Throwable e)
    {
        super(e);
    }

    public IncorrectConfigGrammerException(String s, Throwable e)
    {
        super(s, e);
    }
}
