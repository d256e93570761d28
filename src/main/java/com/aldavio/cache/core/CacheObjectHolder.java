package com.aldavio.cache.core;

/**
 * One pooled instance together with the parameters it was created with. A failed creation is
 * carried as the exception instead of an instance.
 */
public class CacheObjectHolder<T> {

	private final T object;
	private final Exception exception;
	private final Object[] params;

	/**
	 * The params array is kept as passed, not copied, so later changes to it show through
	 * getParams.
	 */
	public CacheObjectHolder(T object, Exception exception, Object... params) {
		this.object = object;
		this.exception = exception;
		this.params = params;
	}

	public T getObject() {
		return object;
	}

	public Exception getException() {
		return exception;
	}

	public Object[] getParams() {
		return params;
	}
}
