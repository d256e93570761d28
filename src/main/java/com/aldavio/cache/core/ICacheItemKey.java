/*
 * Key type that selects a registered instance manager and its object map.
 */
package com.aldavio.cache.core;

public interface ICacheItemKey extends ICacheKey{

}
