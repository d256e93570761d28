package com.aldavio.cache.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 
 * A simple locking mechanism, not a distributed lock. It stores locks in a simple map.
 * Synchronization through the map.
 * 
 *
 */
public class LockStore {
	
	/**
	 * Static, so every LockStore instance shares one set of locks.
	 */
	private static volatile Map<Object, Lock> LOCKS_MAP;
	static {
		LOCKS_MAP = Collections.synchronizedMap(new HashMap<Object, Lock>());
	}
	
	public LockStore() {  }
	
	/**
	 * Entries put here replace any existing lock for the same name.
	 */
	public LockStore(Set<Object> lockNames) {
		Iterator<Object> names = lockNames.iterator();
		while(names.hasNext()) {
			Object name = names.next();
			LOCKS_MAP.put(name, new Lock(name));
		}
	}
	
	/**
	 * Gets the lock identified by the given name
	 * 
	 * @param resource the name of the resource needed to be locked
	 * @return the lock for the resource, created if it does not exist yet
	 */
	public Object getLock(Object resource) {
		// Double-checked: the unlocked fast path is followed by a re-check under the map's own
		// monitor, so only one lock object exists per resource.
		Lock lock = LOCKS_MAP.get(resource);
		if(lock == null){
			synchronized (LOCKS_MAP) {
				lock = LOCKS_MAP.get(resource);
				if(lock == null){
					lock = new Lock(resource);
					LOCKS_MAP.put(resource,lock);
				}else{
					return lock;
				}
			}
		}
		return lock;
	}
	
	
	/**
	 * A thread that still holds the removed lock does not exclude a caller who gets a new lock for
	 * the same resource.
	 */
	public void removeLock(Object resource) {
		LOCKS_MAP.remove(resource);
	}
		
	public void removeAllLocks() {
		LOCKS_MAP.clear();
	}
	
	private static class Lock {
		private Object resource;
		
		Lock(Object name) {
			// Keeps only the name's string form, for logging.
			this.resource = name.toString();
		}
		
		public String toString() {
            return "Lock [resource=" + resource + "]";
		}
	}
}
