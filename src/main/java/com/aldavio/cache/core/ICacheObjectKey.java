/*
 * Key type that names one object's pool and its per-key lock.
 */
package com.aldavio.cache.core;

public interface ICacheObjectKey extends ICacheKey{

}
