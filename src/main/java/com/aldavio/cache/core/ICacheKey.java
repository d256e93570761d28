/*
 * Keys index hash maps and locks, so equal keys must share hash codes.
 */
package com.aldavio.cache.core;

public interface ICacheKey {

	int hashCode();
	
	boolean equals(Object obj);
	
}
