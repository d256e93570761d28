package com.aldavio.utils.format.price;

/**
 * Exception which may be thrown when parsing a String containing a fractional price.
 * 
 */

public class FractionalPriceFormatException extends NumberFormatException
{
    /**
     * Fixed serial UID keeps serialized instances compatible across builds.
     */
    private static final long serialVersionUID = -9119524552668691285L;

    /**
     * Extends NumberFormatException so existing numeric-parse handlers also catch it.
     */
    public FractionalPriceFormatException(String msg)
    {
        super(msg);
    }
}
