/*
 * Pools reusable object holders on two levels: an item key selects a registered
 * CacheableInstanceManager, and the object key that manager derives from the call parameters
 * selects a FIFO queue of idle holders. getCacheObject takes an idle holder, or on a miss has the
 * manager create one on the calling thread. The caller returns a holder through release, which
 * resets it and then, on a background thread, pools it only if the queue is below the configured
 * size. ensurePoolCapacity tops up or trims a queue in the background, creating one instance per
 * task and re-checking the count each time. Queue changes for one object key synchronize on a
 * LockStore lock, while the outer map's own monitor guards creation of per-item maps.
 */
package com.aldavio.cache.core;

import com.brirador.utils.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.collections.CollectionUtils;

/**
 * 
 * Manager of objects caches. It provides a framework for 
 * caching objects initialized with common parameters. 
 * It uses a strategy for all objects managed, which is defined
 * by the CacheableInstanceManager implementations. The strategy defines how objects
 * are created, used, and released, or how the instances pool status should be ensured.
 * It supports multiples strategies for different objects, allowing the
 * CacheableInstanceManager framework to coexist with different objects, each with
 * a specialized caching strategy. 
 * It also supports multiple instances of the same object, which is 
 * determined by the CacheableInstanceManager implementation.
 * It uses a LRU cache. When the maximum number of items is reached, 
 * the least recently used items are automatically removed. The actual number
 * of items for all cached objects can be set with an entry in the 
 * specific cacheInstanceManager. It also supports any number of instances
 * for each object type.
 *
 */
public class CacheManager {
	private static final String CLASS_NAME = CacheManager.class.getName();
	/**
	 * Capacity given to the outer item-key map below; setCacheItemCacheSize changes the live value
	 * later.
	 */
	private final int CACHE_ITEMS_MAX_SIZE = 75;
	/**
	 * Built eagerly at class load; CLASS_NAME is declared above, so it is already set when this
	 * constructor call runs.
	 */
	private static CacheManager INSTANCE = new CacheManager();
	/**
	 * Runs background creation and top-up tasks, up to three at a time, so several object keys can
	 * be filled in parallel.
	 */
	private final ExecutorService EXECUTOR_FOR_CREATION = Executors.newFixedThreadPool(3);
	/**
	 * Single thread for creation requests flagged as priority, separate from the creation pool so
	 * they do not queue behind it.
	 */
	private final ExecutorService EXECUTOR_FOR_PRIORITY_REQUEST = Executors.newSingleThreadExecutor();
	/**
	 * Single thread for release tasks, so released holders are pooled one at a time in submission
	 * order.
	 */
	private final ExecutorService EXECUTOR_FOR_RELEASE = Executors.newSingleThreadExecutor();
	/**
	 * LockStore keeps its lock map static, so the lock for an object key is shared with every
	 * other LockStore user in the process.
	 */
	private final LockStore LOCK_STORE = new LockStore();
	
	/**
	 * Private so that getInstance is the only way to reach the shared pools.
	 */
	private CacheManager() {}
	
	/**
	 * Returns the singleton instance of this class
	 * 
	 * @return the singleton instance of this class
	 */
	public static CacheManager getInstance() {
		return INSTANCE;
	}
	
	/* 
	 * Cache item key to CacheableInstanceManager map
	 */
	private ConcurrentHashMap<ICacheItemKey, CacheableInstanceManager> cacheItemToFactoryMap = new ConcurrentHashMap<ICacheItemKey, CacheableInstanceManager>();
	
	/* 
	 * Cache item key to objects map
	 */
	private SimpleLRUMap<ICacheItemKey, SimpleLRUMap<ICacheObjectKey, BlockingQueue<CacheObjectHolder>>> cacheItemToObjectToInstancesMap = SimpleLRUMap.getSynchronizedMap(new SimpleLRUMap<ICacheItemKey, SimpleLRUMap<ICacheObjectKey, BlockingQueue<CacheObjectHolder>>>(CACHE_ITEMS_MAX_SIZE));
	
	/**
	 * True once a queue entry exists for the object key, even an empty one: getObjectInstances
	 * adds an empty queue on the first miss, so a true result does not mean an idle instance is
	 * waiting.
	 */
	public boolean isObjectAvailable(ICacheItemKey cacheItemKey, ICacheObjectKey cacheObjectKey) {
		Map<ICacheObjectKey, BlockingQueue<CacheObjectHolder>> objectToInstancesMap = cacheItemToObjectToInstancesMap.get(cacheItemKey);
		if (objectToInstancesMap != null) {
			return objectToInstancesMap.containsKey(cacheObjectKey);
		}
		return false;
	}
	
	/**
	 * Register a cacheItemKey and cacheInstanceManager in the registry
	 * 
	 * @param cacheItemKey the key
	 * @param cacheInstanceManager the cache instance manager
	 */
	public void registerCacheFactory(ICacheItemKey cacheItemKey, CacheableInstanceManager cacheInstanceManager) {
		// putIfAbsent keeps the first manager registered for a key; a later call with another
		// manager only logs and leaves the existing one in place.
		CacheableInstanceManager value = cacheItemToFactoryMap.putIfAbsent(cacheItemKey, cacheInstanceManager);
		if (value != null) {
			if (!value.equals(cacheInstanceManager)) {
				Log.notice(CLASS_NAME, "registerCacheFactory", "Replaced " + value + " with " + cacheInstanceManager + " for key " + cacheItemKey + " in classToFactoryMap ");
			} else {
				Log.notice(CLASS_NAME, "registerCacheFactory", "Already registered with " + cacheInstanceManager + " for key " + cacheItemKey + " in classToFactoryMap ");
			}
		}
		// Runs after the put, so the manager is in the registry when its getCacheObjectsMaxSize is
		// read to size the object map.
		initializeCacheItemKeyInMap(cacheItemKey);
	}

	private void initializeCacheItemKeyInMap(ICacheItemKey cacheItemKey) {
		// Check and put happen under the outer map's monitor, so concurrent registrations or
		// lookups for one item key create a single object map; a manager must already be
		// registered for the key.
		synchronized(cacheItemToObjectToInstancesMap) {
			SimpleLRUMap<ICacheObjectKey, BlockingQueue<CacheObjectHolder>> objectKeyToInstancesMap = cacheItemToObjectToInstancesMap.get(cacheItemKey);
			if (objectKeyToInstancesMap == null) {
				objectKeyToInstancesMap = SimpleLRUMap.getSynchronizedMap(new SimpleLRUMap<ICacheObjectKey, BlockingQueue<CacheObjectHolder>>(getCacheableInstanceManager(cacheItemKey).getCacheObjectsMaxSize()));
				cacheItemToObjectToInstancesMap.put(cacheItemKey, objectKeyToInstancesMap);
			}
		}
	}

	/**
	 * Unregister the object from the registry
	 * 
	 * @param cacheItemKey the cache item key to be removed from the registry
	 */
	public void unregisterCacheFactory(ICacheItemKey cacheItemKey) {
		 // Only the manager mapping is removed; the object map and any pooled holders for the item
		 // key stay, and from then on getCacheObject returns null for the key.
		 CacheableInstanceManager value = cacheItemToFactoryMap.remove(cacheItemKey);
		 if (value != null) {
			 Log.notice(CLASS_NAME, "unregisterCacheFactory", "Unregistered " + value + " for key " + cacheItemKey + " in classToFactoryMap ");
		 } else {
			 Log.notice(CLASS_NAME, "unregisterCacheFactory", "No registration found for key " + cacheItemKey + " in classToFactoryMap ");
		 }
	}

	/**
	 * 
	 * Gets the cacheable instance manager to manage the object
	 * 
	 * @param cacheItemKey
	 * @return the cache instance manager
	 */
	private CacheableInstanceManager getCacheableInstanceManager(ICacheItemKey cacheItemKey) {
		return cacheItemToFactoryMap.get(cacheItemKey);
	}
	 
	/**
	 * Returns the queue of pooled instances for the given keys, creating an empty one if absent.
	 * 
	 * @param cacheItemKey
	 * @param cacheObjectKey
	 * @return the queue of pooled instances
	 */
	private BlockingQueue<CacheObjectHolder> getObjectInstances(ICacheItemKey cacheItemKey, ICacheObjectKey cacheObjectKey) {
		// Callers in this class already hold this same lock; Java monitors are reentrant, so
		// taking it again here does not block.
		Object lock = LOCK_STORE.getLock(cacheObjectKey);
		synchronized (lock) {
	    	  Map<ICacheObjectKey, BlockingQueue<CacheObjectHolder>> objectKeyToInstancesMap = cacheItemToObjectToInstancesMap.get(cacheItemKey);
	    	  // An item key evicted from the LRU map gets a fresh empty map from its registered manager.
	    	  if (objectKeyToInstancesMap == null) {
	    		  initializeCacheItemKeyInMap(cacheItemKey);
	    		  objectKeyToInstancesMap = cacheItemToObjectToInstancesMap.get(cacheItemKey);
	    	  }
	    	  BlockingQueue<CacheObjectHolder> instances = objectKeyToInstancesMap.get(cacheObjectKey);
	    	  if (instances == null) {
	    		  logCacheInfo("No instances found in the cache for " + logId(cacheItemKey, cacheObjectKey), "getObjectInstances");
	    		  // An empty queue is stored on the first lookup, so later adds and capacity
	    		  // checks for this object key all find the same queue.
	    		  instances = new LinkedBlockingQueue<CacheObjectHolder>();
	    		  objectKeyToInstancesMap.put(cacheObjectKey, instances);
	    		  return instances;
	    	  }
	    	  return instances;
		}
	}
	
	public CacheObjectHolder getCacheObject(ICacheItemKey cacheItemKey, 
			Object... objects) throws CacheObjectInstantiationException, InterruptedException {
		return getCacheObject(cacheItemKey, false, objects);
	}
	
	/**
	 * The per-key lock covers the size check and the take together; every other taker in this
	 * class holds the same lock, so take finds the element the check saw and does not wait.
	 */
	public CacheObjectHolder getCacheObject(ICacheItemKey cacheItemKey, boolean createInNewThread,
			Object... objects) throws CacheObjectInstantiationException, InterruptedException {
		final String METHOD_NAME = "getCacheObject";
		CacheableInstanceManager cacheInstanceManager = getCacheableInstanceManager(cacheItemKey);
		// An unregistered item key skips to the warning and a null result.
		if (cacheInstanceManager != null) {
			// The manager maps the call parameters to the object key, so the same parameters reach
			// the same queue.
			ICacheObjectKey cacheObjectKey = cacheInstanceManager.getObjectKey(objects);
			Object lock = LOCK_STORE.getLock(cacheObjectKey);
			BlockingQueue<CacheObjectHolder> instances = null;
			CacheObjectHolder object = null;
			synchronized(lock) {
				instances = getObjectInstances(cacheItemKey, cacheObjectKey);
				if (instances.size() > 0) {
					try {
						logCacheInfo("Instance found in the cache for " + logId(cacheItemKey, cacheObjectKey), "getCacheObject");
						object = instances.take();		
						return object;
					} catch (InterruptedException e) {
						Log.error(CLASS_NAME, METHOD_NAME, "Error in retrieving instance for " + logId(cacheItemKey, cacheObjectKey) + " ,Exception ID: ", e);
						throw e;
					}
				}
			}
			// A miss creates on the calling thread outside the lock, so slow creation does not
			// hold up other users of this object key; the new holder is not pooled here and
			// reaches the pool only through release.
			logCacheInfo("Creating new Instance since Instance not found in the cache for " + logId(cacheItemKey, cacheObjectKey), "getCacheObject");
			object = createCacheObjectInstance(cacheItemKey, objects);
			// A holder carrying a creation error becomes a checked exception that keeps the
			// parameters that were used.
			if (object.getException() != null) {
				throw new CacheObjectInstantiationException(object.getException(), object.getParams());
			}
			return object;
		} 
		Log.warning(CLASS_NAME, METHOD_NAME, "Unable to find the CacheableInstanceManager for " + cacheItemKey);
		return null;
	}

	private CacheObjectHolder createCacheObjectInstance(ICacheItemKey cacheItemKey,
			Object... objects) throws CacheObjectInstantiationException {
		return getCacheableInstanceManager(cacheItemKey).createInstance(objects);
	}

	/**
	 * Reset runs first on the calling thread; if it throws, the holder is not pooled and the error
	 * is wrapped. Pooling is queued on the release executor, so this returns before the holder is
	 * back in the queue, and a full pool drops it.
	 */
	public void release(ICacheItemKey cacheItemKey, ICacheObjectKey cacheObjectKey, CacheObjectHolder cacheObject, Object... objects) throws Exception {
		CacheableInstanceManager cacheInstanceManager = getCacheableInstanceManager(cacheItemKey);
		logCacheInfo("Releasing the instance for " + logId(cacheItemKey, cacheObjectKey), "release");
		try {
			cacheInstanceManager.resetInstance(cacheObject);
		} catch(Exception e) {
			Log.error(CLASS_NAME, "release", "unable to reset the given brokerStrategyComponent object and hence not releasing to the pool. Exception occured while reseting : ", e.getMessage());
			throw new Exception("Unable to reset the instance", e);
		}
		// On this path the background task derives the object key from objects again; the passed
		// cacheObjectKey is used here only for the log line.
		addToThePool(cacheItemKey, cacheObjectKey, cacheObject, true, true, objects);
	}
	
	/**
	 * Returns 0 when the item key has no object map, for example before registration.
	 */
	public int getCacheObjectKeyMaxSize(ICacheItemKey cacheItemKey) {
		SimpleLRUMap<ICacheObjectKey, BlockingQueue<CacheObjectHolder>> objectToInstancesMap = cacheItemToObjectToInstancesMap.get(cacheItemKey);
		if (objectToInstancesMap != null) {
			return objectToInstancesMap.getCacheSize();
		}
		return 0;
	}
	
	/**
	 * Counts object keys that have a queue entry, empty queues included.
	 */
	public int getCacheObjectKeyCurrentSize(ICacheItemKey cacheItemKey) {
		Map<ICacheObjectKey, BlockingQueue<CacheObjectHolder>> objectToInstancesMap = cacheItemToObjectToInstancesMap.get(cacheItemKey);
		if (objectToInstancesMap != null) {
			return objectToInstancesMap.size();
		}
		return 0;
	}
	
	/**
	 * Does nothing when the item key has no object map yet.
	 */
	public void setCacheObjectKeyCacheSize(ICacheItemKey cacheItemKey, int size) {
		SimpleLRUMap<ICacheObjectKey, BlockingQueue<CacheObjectHolder>> objectToInstancesMap = cacheItemToObjectToInstancesMap.get(cacheItemKey);
		if (objectToInstancesMap != null) {
			objectToInstancesMap.setCacheSize(size);
		}
	}
	
	public int getCacheItemMaxSize() {
		return cacheItemToObjectToInstancesMap.getCacheSize();
	}
	
	/**
	 * INSTANCE is this same singleton, so this reads the same outer map as the methods around it.
	 */
	public int getCacheItemCurrentSize() {
		return INSTANCE.cacheItemToObjectToInstancesMap.size();
	}
	
	public void setCacheItemCacheSize(int size) {
		cacheItemToObjectToInstancesMap.setCacheSize(size);
	}
	
	/**
	 * Counts idle holders only; holders handed out by getCacheObject are not in the queue. It
	 * reads without the per-key lock, so the result is a snapshot.
	 */
	public int getInstancesCacheCurrentSize(ICacheItemKey cacheItemKey, ICacheObjectKey cacheObjectKey) {
		Map<ICacheObjectKey, BlockingQueue<CacheObjectHolder>> objectToInstancesMap = cacheItemToObjectToInstancesMap.get(cacheItemKey);
		if (objectToInstancesMap != null && objectToInstancesMap.get(cacheObjectKey) != null) {
			return objectToInstancesMap.get(cacheObjectKey).size();
		}
		return 0;
	}
	
	private void addToThePool(ICacheItemKey cacheItemKey, ICacheObjectKey cacheObjectKey, Collection<CacheObjectHolder> cacheObjects) {
		Object lock = LOCK_STORE.getLock(cacheObjectKey);
		synchronized(lock) {
			BlockingQueue<CacheObjectHolder> instances = getObjectInstances(cacheItemKey, cacheObjectKey);
			// For a single holder, one that is already in the queue is not added again.
			if (!instances.containsAll(cacheObjects)) {
				instances.addAll(cacheObjects);
			}
		}
	}
	
	/**
	 * Adds at once, with no check against the configured pool size.
	 */
	private void addToThePool(ICacheItemKey cacheKey, ICacheObjectKey cacheObjectKey, CacheObjectHolder cacheObject) {
		addToThePool(cacheKey, cacheObjectKey, Collections.singleton(cacheObject));
	}
	
	/**
	 * Ensures asynchronously that the pool holds the configured number of instances
	 * for the given item, creating missing instances or removing surplus ones.
	 * 
	 * @param cacheItemKey the cache item key
	 * @param objects the parameters identifying the cached object
	 */
	public void ensurePoolCapacity(ICacheItemKey cacheItemKey, 
			Object... objects) {
		ensurePoolCapacity(cacheItemKey, null, false, objects);
	}
		
	/**
	 * The task looks up the manager and the key when it runs, so if the manager was unregistered
	 * in the meantime the task does nothing.
	 */
	private void ensurePoolCapacity(final ICacheItemKey cacheItemKey,
			final CacheObjectHolder cacheObject, final boolean isRelease, final Object... objects) {
		Runnable createOrReleaseTask = new Runnable() {

			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				CacheableInstanceManager cacheInstanceManager = getCacheableInstanceManager(cacheItemKey);
				if (cacheInstanceManager != null) {
					ICacheObjectKey cacheObjectKey = cacheInstanceManager.getObjectKey(objects);
					Object lock = LOCK_STORE.getLock(cacheObjectKey);
					// Reading the configured size, reading the current count and changing the
					// queue all happen under one per-key lock, so two tasks for the same key
					// cannot both see room for the last slot.
					synchronized(lock) {
						int requiredCacheSize = cacheInstanceManager.getInstancesCacheSizeFromConfig(objects);
						BlockingQueue<CacheObjectHolder> instances = getObjectInstances(cacheItemKey, cacheObjectKey);
						int currentCacheSize = 0;
						if (CollectionUtils.isNotEmpty(instances)) {
							currentCacheSize = instances.size();
						}
						logCacheInfo(" RequiredCacheSize:" + requiredCacheSize + ", CurrentCacheSize:" + currentCacheSize + " for " + logId(cacheItemKey, cacheInstanceManager.getObjectKey(objects)), "ensurePoolCapacity");
						// A configured size of 0 removes the whole queue entry, and any given
						// holder is dropped.
						if (requiredCacheSize == 0) {
							removeAllFromThePool(cacheItemKey, cacheObjectKey);
						} else if (currentCacheSize == requiredCacheSize) {
							logIgnoreFreeInstance(cacheObject);
						} else if (currentCacheSize > requiredCacheSize) {
							removeFromThePool(cacheItemKey, cacheObjectKey, currentCacheSize - requiredCacheSize);		
						} else if (currentCacheSize < requiredCacheSize) {
							// Example: required 3, current 1, released holder given. The holder is
							// added, leaving 1 to create; a release task stops there, while a
							// creation task schedules one more creation.
							int noOfInstancesRequiredToBeCreated = requiredCacheSize - currentCacheSize;
							if (noOfInstancesRequiredToBeCreated > 0) {
								if (cacheObject != null) {
									logCacheInfo(" Adding the given free instance to the pool for " + logId(cacheItemKey, cacheInstanceManager.getObjectKey(objects)), "ensurePoolCapacity");
									addToThePool(cacheItemKey, cacheObjectKey, cacheObject, false, false);
									noOfInstancesRequiredToBeCreated--;
								} 
								if (noOfInstancesRequiredToBeCreated > 0 && !isRelease) {
									logCacheInfo(noOfInstancesRequiredToBeCreated + " more instances required for " + logId(cacheItemKey, cacheInstanceManager.getObjectKey(objects)), "ensurePoolCapacity");
									// Only one instance is created per task. The new holder comes
									// back through ensurePoolCapacity, which re-checks the count
									// and schedules the next one, so filling 3 from empty takes
									// three chained tasks.
									createObjectInNewThreadAndAddToPool(cacheItemKey, cacheObjectKey, false, objects);
								} else {
									logCacheInfo("capactity is full. no more instances required for  " + logId(cacheItemKey, cacheObjectKey), "ensurePoolCapacity");
								}
							} else {
								logIgnoreFreeInstance(cacheObject);
							}
						}
					}
					logCacheInfo("After ensurePoolCapacity for " + logId(cacheItemKey, cacheInstanceManager.getObjectKey(objects)), "ensurePoolCapacity");					
				}
			}};
		// Release tasks go to the single release thread; capacity and creation tasks go to the
		// creation pool.
		if (isRelease) {
			EXECUTOR_FOR_RELEASE.execute(createOrReleaseTask);
		} else {
			EXECUTOR_FOR_CREATION.execute(createOrReleaseTask);
		}
	}
	
	/**
	 * Emits only when debug logging is on.
	 */
	private void logCacheInfo(String message, String methodName) {
		if (Log.isLogDebug()) {
			Log.debug(CLASS_NAME, methodName, message);
		}
	}
	
	/**
	 * Takes up to the given count from the head of the queue and stops early if it empties; a
	 * count of 0 or less returns an empty list without taking the lock.
	 */
	private List<CacheObjectHolder> removeFromThePool(ICacheItemKey cacheItemKey, ICacheObjectKey cacheObjectKey, int numberOfInstancesForRemoval) {
		final String METHOD_NAME = "removeFromThePool";
		ArrayList<CacheObjectHolder> result = new ArrayList<CacheObjectHolder>();
		if (numberOfInstancesForRemoval > 0) {
			Object lock = LOCK_STORE.getLock(cacheObjectKey);
			synchronized(lock) {
				BlockingQueue<CacheObjectHolder> instances = getObjectInstances(cacheItemKey, cacheObjectKey);
				if (CollectionUtils.isNotEmpty(instances)) {
					int numberOfInstancesRemoved = 0;
					while (numberOfInstancesForRemoval > 0 && instances.size() > 0) {
						try {
							CacheObjectHolder cacheObject = instances.take();
							result.add(cacheObject);
							numberOfInstancesRemoved++;
							numberOfInstancesForRemoval--;
						} catch (InterruptedException e) {
							// An interrupted take is logged, and the loop tries again without
							// counting it.
							Log.error(CLASS_NAME, METHOD_NAME, "Exception occurred while waiting to take the available instance for " + cacheItemKey + ":" + cacheObjectKey, e);
						}
					}
					logCacheInfo(numberOfInstancesRemoved + " instances removed from the pool for " + logId(cacheItemKey, cacheObjectKey), "removeFromThePool");
				} else {
					logCacheInfo(" no instances present in the pool for " + logId(cacheItemKey, cacheObjectKey), "removeFromThePool");
				}
			}
		}
		return result;
	}
	
	private String logId(ICacheItemKey cacheItemKey, ICacheObjectKey key) {
		// Builds log labels from the item key's simple class name, then "->", then the object
		// key's string form.
		return cacheItemKey.getClass().getSimpleName() + "->" + key;
	}
	
	/**
	 * Removes the queue entry itself, not just its contents, so isObjectAvailable turns false and
	 * the next lookup starts a new empty queue; removed holders are not reset or passed to the
	 * manager here.
	 */
	public void removeAllFromThePool(ICacheItemKey cacheItemKey, ICacheObjectKey cacheObjectKey) {
		final String METHOD_NAME = "removeAllFromThePool";
		Object lock = LOCK_STORE.getLock(cacheObjectKey);
		synchronized(lock) {
			SimpleLRUMap<ICacheObjectKey, BlockingQueue<CacheObjectHolder>> objectKeyToInstancesMap = cacheItemToObjectToInstancesMap.get(cacheItemKey);
			if (objectKeyToInstancesMap == null) {
				logCacheInfo("NO instances present in the pool for " + logId(cacheItemKey, cacheObjectKey), "removeAllFromThePool");
				return;
			} 
			BlockingQueue<CacheObjectHolder> instances = objectKeyToInstancesMap.remove(cacheObjectKey);
			if (CollectionUtils.isNotEmpty(instances)) {
				logCacheInfo(instances.size() + " instance(s) removed from the pool for " + logId(cacheItemKey, cacheObjectKey), "removeAllFromThePool");
			} else {
				logCacheInfo("NO instances present in the pool for " + logId(cacheItemKey, cacheObjectKey), "removeAllFromThePool");
			}
		}
	}
	
	/**
	 * With ensureCapacity true, the holder goes through the background capacity check, which may
	 * drop it; with false, it is added at once. isRelease selects the release thread and stops
	 * extra creation.
	 */
	protected <T extends CacheObjectHolder> void addToThePool(ICacheItemKey cacheItemKey, ICacheObjectKey cacheObjectKey, T cacheObject, boolean ensureCapacity, boolean isRelease, Object... objects) {
		if (cacheObject != null) {
			if (ensureCapacity) {
				ensurePoolCapacity(cacheItemKey, cacheObject, isRelease, objects);
			} else {
				addToThePool(cacheItemKey, cacheObjectKey, cacheObject);
			}	
		} else {
			Log.warning(CLASS_NAME, "addToThePool", "Given object is null");
		}
	}
	
	/**
	 * Creation runs on an executor thread; a creation failure is logged at info level and nothing
	 * is pooled.
	 */
	private void createObjectInNewThreadAndAddToPool(final ICacheItemKey cacheItemKey, final ICacheObjectKey cacheObjectKey, boolean priority, final Object... objects) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
					try {
						CacheObjectHolder cacheObject = getCacheableInstanceManager(cacheItemKey).createInstance(objects);
						// A holder carrying a creation failure is not pooled; the failure is logged below.
						if (cacheObject.getException() != null) {
							throw new CacheObjectInstantiationException(cacheObject.getException(), cacheObject.getParams());
						}
						// Goes through the capacity check rather than a direct add, so a pool that
						// filled while this instance was being created discards it.
						ensurePoolCapacity(cacheItemKey, cacheObject, false, objects);
					} catch (CacheObjectInstantiationException e) {
						Log.info(CLASS_NAME, "createObjectInNewThreadAndAddToPool", "Unable to create object  " + logId(cacheItemKey, cacheObjectKey) + ", Exception occurred: ", e);
					}	
			}
		};
		if (priority) {
			EXECUTOR_FOR_PRIORITY_REQUEST.execute(runnable);
		} else {
			EXECUTOR_FOR_CREATION.execute(runnable);			
		}
	}
	
	private void logIgnoreFreeInstance(CacheObjectHolder freeInstance) {
		if (freeInstance != null) {
			Log.debug(CLASS_NAME, "logIgnoreFreeInstance", "Pool has specified number of instances already. Throwing away the given instance " + freeInstance);
		}
	}
}
