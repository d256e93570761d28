/*
 * Stand-in for the host's exception that gathers several error texts
 * (com.brirador.utils.ErrorListException). Unchecked.
 */
package com.brirador.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ErrorListException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final List<String> errors = new ArrayList<String>();

	public ErrorListException() {
		super();
	}

	public ErrorListException(String message) {
		super(message);
	}

	public ErrorListException(Throwable cause) {
		super(cause);
	}

	public ErrorListException(String message, Throwable cause) {
		super(message, cause);
	}

	/** The errors gathered so far, in the order they were added. */
	public List<String> getErrors() {
		return errors;
	}

	public void addError(String error) {
		errors.add(error);
	}

	public void addErrors(Collection<String> moreErrors) {
		errors.addAll(moreErrors);
	}

	@Override
	public String getMessage() {
		return errors.isEmpty() ? super.getMessage() : errors.toString();
	}
}
