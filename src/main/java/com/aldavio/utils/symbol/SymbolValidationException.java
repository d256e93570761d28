package com.aldavio.utils.symbol;

/**
 * Thrown when Basket Symbol Status validation fails in ISymbolValidator.
 * 
 * 
 */
public class SymbolValidationException extends Exception {

	/**
	 * Only the message differs between constructors; there are no extra fields to serialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Default Constructor.
	 */
	public SymbolValidationException() {			
		super();	
	}

	/**
	 * Constructor with custom message.
	 */
	public SymbolValidationException( String string ) {			
		super(string);
	}
}
