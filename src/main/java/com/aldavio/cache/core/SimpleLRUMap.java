/*
 * Keeps a bounded map that drops its eldest entry whenever an insert pushes the size past the
 * cache size, and trims eldest entries when the cache size is lowered. When built with a maximum
 * size, iteration runs from the least to the most recently accessed entry, and both
 * removeEldestEntry and setCacheSize remove from that end. getSynchronizedMap wraps an existing
 * map in a subclass whose overridden methods each lock one mutex and forward to the wrapped map.
 * The key, entry and value views handed out by that wrapper lock the same mutex through the nested
 * collection wrappers.
 */
package com.aldavio.cache.core;

import com.brirador.utils.Log;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Access-ordered map that evicts its eldest entries once it holds more than the cache size.
 */
public class SimpleLRUMap<K,V> extends LinkedHashMap<K, V>
{
    private static final long serialVersionUID = 8522077750447003560L;
    private static final String CLASS_NAME = SimpleLRUMap.class.getName();
    /**
     * Upper bound on the entry count, read by removeEldestEntry on every insert; volatile so a
     * value stored by setCacheSize is seen by other threads, although LinkedHashMap itself does no
     * locking.
     */
    private volatile int cacheSize;
    
    /**
     * Uses LinkedHashMap's default constructor, so entries stay in insertion order rather than
     * access order, and cacheSize stays 0 until setCacheSize is called; SynchronizedSimpleLRUMap
     * is built through this constructor.
     */
    public SimpleLRUMap()
    {
    }

    /**
     * @param maxSize maximum number of entries kept
     */
    public SimpleLRUMap(final int maxSize)
    {
        // The third argument true selects access order: reading an entry or putting an existing
        // key moves that entry to the end, so the head of the iteration is the least recently used
        // entry; 16 and 0.75 are HashMap's default initial capacity and load factor.
        super(16, 0.75f, true);
        this.cacheSize=maxSize;
    }
    
    /**
     * @return the cacheSize
     */
    public int getCacheSize() 
    {
		return cacheSize;
	}
    
    /**
     * LinkedHashMap calls this after each new key is inserted, and a true result removes the head
     * entry. Only one entry goes per insert: with cacheSize 3, a fourth distinct put makes size 4
     * > 3, so the least recently accessed entry is removed and 3 remain.
     */
    @Override
    protected boolean removeEldestEntry(final Map.Entry<K, V> eldest) 
    {
        final int noOfEntries = size();
        final boolean result = noOfEntries > cacheSize;
        // The message is concatenated on every insert, before Log.debug is even called, so this
        // cost does not depend on the log level.
        Log.debug(CLASS_NAME,"removeEldestEntry","eldest entry is "+(eldest!= null ? eldest.getKey():null)+
                "current size is "+noOfEntries+", cache size is "+cacheSize+" , result "+result);
        return result;
    }
    
	/**
     * sets the cache size to new value
     * @param newCacheSize
     */
    public void setCacheSize(int newCacheSize) 
    {
		if(cacheSize != newCacheSize) //no change required if cache sizes are same
		{
			Log.debug(CLASS_NAME,"setCacheSize","Changing the Cache size from "+cacheSize+" to "+newCacheSize);
			logCacheInfo("Before updating the cache Size ");
			//remove the oldest entries if cache is having less space than current no. of entries
			int currentSize = Math.min(cacheSize,size());
			// Trimming runs only when the new size is below both the old bound and the entry
			// count: cacheSize 5 with 5 entries and newCacheSize 2 gives currentSize 5, and the
			// loop removes the 3 eldest keys; raising 5 to 8 skips the loop and removes nothing.
			if(newCacheSize < currentSize )
			{
				final Set<K> keySet = keySet();
				Object key;
				// Removing through iterator.remove is what lets the key set change during the walk
				// without a ConcurrentModificationException; keys come eldest first, so the oldest
				// entries are dropped first.
				for (Iterator<K> iterator = keySet.iterator(); iterator.hasNext();)
                {
				    // The check comes before next(), so the loop stops as soon as currentSize has
				    // been counted down to newCacheSize, without reading a further key.
				    if (currentSize <= newCacheSize)
				    {
                        break;
                    }
                    key = iterator.next();
                    Log.debug(CLASS_NAME,"setCacheSize","removing object "+key);
					iterator.remove();
					currentSize--;
                } 
			}
			// The new bound is stored only after trimming, and from here each later insert is
			// checked against it by removeEldestEntry.
			cacheSize = newCacheSize;
			Log.debug(CLASS_NAME,"setCacheSize","Latest cache size "+cacheSize +" no. of entries"+size());
			logCacheInfo("After updating the cache Size ");
		}
		else
		{
			Log.debug(CLASS_NAME,"setCacheSize","Current cache size is SAME as that of the given cache size:"+cacheSize);
		}
	}


	/**
	 * getInfo builds the whole map's toString before Log.debug is called, so the work grows with
	 * the number of entries.
	 */
	private void logCacheInfo(final String message) 
	{
		Log.debug(CLASS_NAME,"logCacheInfo",message+"=>"+getInfo());
	}

	private String getInfo() 
	{
		return toString();
	}
	
	//************************* SYNCHRONAIZATION code ************************************************************************************************
	
	   /**
     * @return thread-safe {@link SimpleLRUMap}
     */
    public static SimpleLRUMap getSynchronizedMap(final SimpleLRUMap simpleLRUMap)
    {
        // The wrapper copies the current cache size of the given map and locks on itself, not on
        // simpleLRUMap, so code that still uses simpleLRUMap directly does not take that lock; a
        // null argument throws NullPointerException at getCacheSize.
        return new SynchronizedSimpleLRUMap(simpleLRUMap,simpleLRUMap.getCacheSize());
    }

    
    /**
     * A Set view whose calls lock the mutex of the map wrapper that created it. equals and
     * hashCode are added because the Set contract defines them by content, and all other calls are
     * forwarded to c by the inherited methods.
     */
    protected static class SynchronizedSet extends SynchronizedCollection implements Set 
    {
        private static final long serialVersionUID = 0L;
        
        public SynchronizedSet(Set s) 
        {
            super(s);
        }
        public SynchronizedSet(Set s, Object mutex) 
        {
            super(s, mutex);
        }
        
        public boolean equals(Object o)
        {
            synchronized (mutex) 
            {
                return c.equals(o);
            }
        }
        
        public int hashCode() 
        {
            synchronized (mutex) 
            {
                return c.hashCode();
            }
        }
    }
    
    /**
     * Forwards each overridden map operation to the backing map m while holding mutex, which is
     * this wrapper, so calls through the wrapper and its views run one at a time. It keeps its own
     * copy of the cache size next to m's.
     */
    static class SynchronizedSimpleLRUMap extends SimpleLRUMap
    {
        private static final long serialVersionUID = 0L;
        private SimpleLRUMap m;   // Backing Map
        /**
         * Copy of m's cache size returned by getCacheSize; setCacheSize updates it and m together
         * under mutex, so changes made through the wrapper keep the two equal.
         */
        private int cacheSize;
        Object mutex;        // Object on which to synchronize
        
        
        SynchronizedSimpleLRUMap(SimpleLRUMap m, int cacheSize) 
        {
            
            if (m==null)
            {
                throw new NullPointerException();
            }
            this.m = m;
            this.cacheSize = cacheSize;
            // Because the wrapper is its own lock, client code can synchronize on the wrapper to
            // hold off all of its methods, for example around iteration over a view.
            mutex = this;
        }
        
        @Override
        public int getCacheSize()
        {
            synchronized(mutex)
            {
                return cacheSize;
            }
        }
        
        /**
         * m trims its eldest entries first, and the wrapper's copy changes only after
         * m.setCacheSize returns.
         */
        public void setCacheSize(int newCacheSize) 
        {
            synchronized(mutex)
            {
                m.setCacheSize(newCacheSize);
                cacheSize = newCacheSize;
            }
        }
        
        public boolean removeEldestEntry(Map.Entry eldest)
        {
            synchronized(mutex)
            {
                return m.removeEldestEntry(eldest);
            }
        }
    
        public int size() {
            synchronized(mutex)
            {
                return m.size();
            }
        }
        
        public boolean isEmpty()
        {
            synchronized(mutex) 
            {
                return m.isEmpty();
            }
        }
        public boolean containsKey(Object key) 
        {
            synchronized(mutex)
            {
                return m.containsKey(key);
            }
        }
        public boolean containsValue(Object value)
        {
            synchronized(mutex)
            {
                return m.containsValue(value);
            }
        }
        /**
         * When m is access ordered, get moves the entry to the end, so even a read changes the
         * map's order and needs the lock.
         */
        public Object get(Object key) 
        {
            synchronized(mutex)
            {
                return m.get(key);
            }
        }
    
        /**
         * Any eviction happens inside m.put through m's removeEldestEntry, still under the lock.
         */
        public Object put(Object key, Object value)
        {
            synchronized(mutex)
            {
                return m.put(key,value);
            }
        }
        public Object remove(Object key) 
        {
            synchronized(mutex)
            {
                return m.remove(key);
            }
        }
        public void putAll(Map map) 
        {
            synchronized(mutex) 
            {
                m.putAll(map);
            }
        }
        public void clear()
        {
            synchronized(mutex) 
            { 
                m.clear(); 
            }
        }
        public Object getOrDefault(Object key, Object defaultValue)
        {
            synchronized(mutex)
            {
                return m.getOrDefault(key, defaultValue);
            }
        }
        public Object putIfAbsent(Object key, Object value)
        {
            synchronized(mutex)
            {
                return m.putIfAbsent(key, value);
            }
        }
        public boolean remove(Object key, Object value)
        {
            synchronized(mutex)
            {
                return m.remove(key, value);
            }
        }
        public boolean replace(Object key, Object oldValue, Object newValue)
        {
            synchronized(mutex)
            {
                return m.replace(key, oldValue, newValue);
            }
        }
        public Object replace(Object key, Object value)
        {
            synchronized(mutex)
            {
                return m.replace(key, value);
            }
        }
        /**
         * The mapping function runs while the lock is held, so every other caller of this wrapper
         * waits until the function returns.
         */
        public Object computeIfAbsent(Object key, Function mappingFunction)
        {
            synchronized(mutex)
            {
                return m.computeIfAbsent(key, mappingFunction);
            }
        }
        public Object computeIfPresent(Object key, BiFunction remappingFunction)
        {
            synchronized(mutex)
            {
                return m.computeIfPresent(key, remappingFunction);
            }
        }
        public Object compute(Object key, BiFunction remappingFunction)
        {
            synchronized(mutex)
            {
                return m.compute(key, remappingFunction);
            }
        }
        public Object merge(Object key, Object value, BiFunction remappingFunction)
        {
            synchronized(mutex)
            {
                return m.merge(key, value, remappingFunction);
            }
        }
        /**
         * Unlike iteration over a view, forEach runs the whole traversal under the lock, with
         * action called while the lock is held.
         */
        public void forEach(BiConsumer action)
        {
            synchronized(mutex)
            {
                m.forEach(action);
            }
        }
        public void replaceAll(BiFunction function)
        {
            synchronized(mutex)
            {
                m.replaceAll(function);
            }
        }
        
        /**
         * Each view is created on first request and then reused; it wraps m's live view with this
         * wrapper's mutex, so a change made through a view reaches m.
         */
        private transient Set keySet = null;
        private transient Set entrySet = null;
        private transient Collection values = null;
        public Set keySet() 
        {
            synchronized(mutex)
            {
                if (keySet==null)
                {
                    keySet = new SynchronizedSet(m.keySet(), mutex);
                }
                return keySet;
            }
        }
    
        public Set entrySet() 
        {
            synchronized(mutex) 
            {
                if (entrySet==null)
                {
                    entrySet = new SynchronizedSet(m.entrySet(), mutex);
                }
                return entrySet;
            }
        }
        
        public Collection values() 
        {
            synchronized(mutex)
            {
                if (values==null)
                {
                    values = new SynchronizedCollection(m.values(), mutex);
                }
                return values;
            }
        }
        
        public boolean equals(Object o) 
        {
            synchronized(mutex)
            {
                return m.equals(o);
            }
        }
        public int hashCode() 
        {
            synchronized(mutex) 
            {
                return m.hashCode();
            }
        }
        public String toString() 
        {
            synchronized(mutex) 
            {
                return m.toString();
            }
        }
    }
    
    
    /**
     * Each overridden operation except iterator holds mutex while forwarding to c; when a mutex is
     * given, the wrapper shares that object's lock, and otherwise it locks on itself.
     */
    protected static class SynchronizedCollection implements Collection,
            Serializable {
        private static final long serialVersionUID = 0L;
    
        Collection c;
    
        Object mutex;
    
        public SynchronizedCollection(Collection c) {
            if (c == null)
                throw new NullPointerException();
            this.c = c;
            mutex = this;
        }
    
        public SynchronizedCollection(Collection c, Object mutex) {
            this.c = c;
            this.mutex = mutex;
        }
    
        public int size() {
            synchronized (mutex) {
                return c.size();
            }
        }
    
        public boolean isEmpty() {
            synchronized (mutex) {
                return c.isEmpty();
            }
        }
    
        public boolean contains(Object o) {
            synchronized (mutex) {
                return c.contains(o);
            }
        }
    
        public Object[] toArray() {
            synchronized (mutex) {
                return c.toArray();
            }
        }
    
        public Object[] toArray(Object[] a) {
            synchronized (mutex) {
                return c.toArray(a);
            }
        }
    
        /**
         * When c is a view of an access-ordered LinkedHashMap, a get on that map from another
         * thread during iteration is a structural change, so the iterator can throw
         * ConcurrentModificationException unless the mutex is held for the whole loop.
         */
        public Iterator iterator() {
            return c.iterator(); // Must be manually synced by user!
        }
    
        public boolean add(Object o) {
            synchronized (mutex) {
                return c.add(o);
            }
        }
    
        public boolean remove(Object o) {
            synchronized (mutex) {
                return c.remove(o);
            }
        }
    
        public boolean containsAll(Collection coll) {
            synchronized (mutex) {
                return c.containsAll(coll);
            }
        }
    
        public boolean addAll(Collection coll) {
            synchronized (mutex) {
                return c.addAll(coll);
            }
        }
    
        public boolean removeAll(Collection coll) {
            synchronized (mutex) {
                return c.removeAll(coll);
            }
        }
    
        public boolean retainAll(Collection coll) {
            synchronized (mutex) {
                return c.retainAll(coll);
            }
        }
    
        public void clear() {
            synchronized (mutex) {
                c.clear();
            }
        }
    
        public String toString() {
            synchronized (mutex) {
                return c.toString();
            }
        }
    
    }

}
