/*
 * Per-item-key strategy used by CacheManager: it maps parameters to object keys, creates and
 * resets instances, and supplies the object-map capacity and the configured pool size, where 0
 * empties the pool.
 */
package com.aldavio.cache.core;

public interface CacheableInstanceManager<T> {

	ICacheObjectKey getObjectKey(Object... objects);
	
	ICacheItemKey getItemKey();
	
	void register();

	void unregister();

	CacheObjectHolder<T> createInstance(Object... objects) throws CacheObjectInstantiationException;
	
	void resetInstance(CacheObjectHolder<T> cacheObject) throws Exception;
	
	T getAvailableInstance(Object... objects) throws CacheObjectInstantiationException, InterruptedException;

	void initializePool();

	void releaseInstance(T instance) throws Exception;

	int getCacheObjectsMaxSize();
	
	int getInstancesCacheSizeFromConfig(Object... objects);

	void removeAllFromThePool(Object... objects);
}
