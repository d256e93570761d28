/*
 * Checked wrapper for a failed instance creation that can carry the creation parameters; getParams
 * returns a shallow copy, or null when no parameters were given.
 */
package com.aldavio.cache.core;

import java.util.Arrays;

public class CacheObjectInstantiationException extends Exception {

	private static final long serialVersionUID = 1382421443028804975L;
	private Object[] params;

	public CacheObjectInstantiationException(Exception exception) {
		super(exception);
	}
	
	public CacheObjectInstantiationException(Exception exception, Object[] params) {
		super(exception);
		this.params = params;
	}
	
	public Object[] getParams() {
		if (params == null) {
			return null;
		}
		return Arrays.copyOf(params, params.length);
	}
}
