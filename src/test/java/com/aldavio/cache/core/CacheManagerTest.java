/*
 * Tests the shared CacheManager through a BuilderManager that pools StringBuilders, counts how
 * often creation is attempted and can be told to fail. Pool changes after release or a capacity
 * request are awaited by polling. Separate tests check the least-recently-used map and the lock
 * store.
 */
package com.aldavio.cache.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class CacheManagerTest {

	/**
	 * Serves as both item key and object key. Equality and hash come from the name alone, so two
	 * keys built separately from the same text match.
	 */
	static class Key implements ICacheItemKey, ICacheObjectKey {
		private final String name;

		Key(String name) {
			this.name = name;
		}

		@Override
		public int hashCode() {
			return name.hashCode();
		}

		@Override
		public boolean equals(Object obj) {
			return obj instanceof Key && ((Key) obj).name.equals(name);
		}
	}

	/** A caller's manager: pools StringBuilders per parameter, two of each. */
	static class BuilderManager implements CacheableInstanceManager<StringBuilder> {
		final Key itemKey;
		final AtomicInteger created = new AtomicInteger();
		volatile boolean failCreation;

		BuilderManager(String name) {
			itemKey = new Key(name);
		}

		/**
		 * Joins the item name and the first parameter, e.g. "builders" and "A" give "builders/A",
		 * so each parameter has its own pool.
		 */
		public ICacheObjectKey getObjectKey(Object... objects) {
			return new Key(itemKey.name + "/" + objects[0]);
		}

		public ICacheItemKey getItemKey() {
			return itemKey;
		}

		public void register() {
			CacheManager.getInstance().registerCacheFactory(itemKey, this);
		}

		public void unregister() {
			CacheManager.getInstance().unregisterCacheFactory(itemKey);
		}

		/**
		 * Counts every attempt, failed ones included, so a test can tell a pooled instance from a
		 * freshly created one. With failCreation set, the holder carries an IllegalStateException
		 * and no instance.
		 */
		public CacheObjectHolder<StringBuilder> createInstance(Object... objects) {
			created.incrementAndGet();
			if (failCreation) {
				return new CacheObjectHolder<StringBuilder>(null, new IllegalStateException("down"), objects);
			}
			return new CacheObjectHolder<StringBuilder>(new StringBuilder(), null, objects);
		}

		/**
		 * Empties the builder, so an instance taken from the pool again comes back blank, as the
		 * reuse test checks.
		 */
		public void resetInstance(CacheObjectHolder<StringBuilder> cacheObject) {
			cacheObject.getObject().setLength(0);
		}

		public StringBuilder getAvailableInstance(Object... objects) {
			return null;
		}

		public void initializePool() {
		}

		public void releaseInstance(StringBuilder instance) {
		}

		public int getCacheObjectsMaxSize() {
			return 10;
		}

		/**
		 * The first test expects ensurePoolCapacity to fill a pool to this size.
		 */
		public int getInstancesCacheSizeFromConfig(Object... objects) {
			return 2;
		}

		public void removeAllFromThePool(Object... objects) {
		}
	}

	/**
	 * Polls up to 200 times, 20 ms apart (about four seconds), then asserts, so the failure
	 * reports the last size seen.
	 */
	private static void waitForPoolSize(ICacheItemKey item, ICacheObjectKey object, int size) throws InterruptedException {
		for (int i = 0; i < 200 && CacheManager.getInstance().getInstancesCacheCurrentSize(item, object) != size; i++) {
			Thread.sleep(20);
		}
		assertEquals(size, CacheManager.getInstance().getInstancesCacheCurrentSize(item, object));
	}

	@Test
	public void handsOutCreatedThenPooledInstancesAndRefillsThePool() throws Exception {
		CacheManager cache = CacheManager.getInstance();
		BuilderManager manager = new BuilderManager("builders");
		manager.register();
		ICacheObjectKey objectKey = manager.getObjectKey("A");

		CacheObjectHolder<StringBuilder> holder = cache.getCacheObject(manager.itemKey, "A");
		assertNotNull(holder.getObject());
		assertEquals(1, manager.created.get());

		holder.getObject().append("used");
		// The next get must return this same holder, already reset, without another creation.
		cache.release(manager.itemKey, objectKey, holder, "A");
		waitForPoolSize(manager.itemKey, objectKey, 1);
		CacheObjectHolder<StringBuilder> again = cache.getCacheObject(manager.itemKey, "A");
		assertSame(holder, again);
		assertEquals("", again.getObject().toString());
		assertEquals(1, manager.created.get());

		// Asks for the pool to be filled to the configured two, which is awaited like the release.
		cache.ensurePoolCapacity(manager.itemKey, "A");
		waitForPoolSize(manager.itemKey, objectKey, 2);

		cache.removeAllFromThePool(manager.itemKey, objectKey);
		assertEquals(0, cache.getInstancesCacheCurrentSize(manager.itemKey, objectKey));
		manager.unregister();
		// Once the item key is unregistered, a request gives null instead of throwing.
		assertNull(cache.getCacheObject(manager.itemKey, "A"));
	}

	@Test
	public void creationFailureCarriedByTheHolderIsThrownWithItsParametersAndNotPooled() throws Exception {
		BuilderManager manager = new BuilderManager("failing");
		manager.failCreation = true;
		manager.register();
		CacheManager.getInstance().ensurePoolCapacity(manager.itemKey, "B");
		// Waits until the failing creation has been attempted, then another 200 ms for the
		// background fill to finish before asking.
		for (int i = 0; i < 200 && manager.created.get() == 0; i++) {
			Thread.sleep(20);
		}
		Thread.sleep(200);
		try {
			CacheManager.getInstance().getCacheObject(manager.itemKey, "B");
			fail();
		} catch (CacheObjectInstantiationException e) {
			assertTrue(e.getCause() instanceof IllegalStateException);
			// The thrown exception carries the parameters the holder was created with, here "B".
			assertEquals("B", e.getParams()[0]);
		} finally {
			manager.unregister();
		}
	}

	@Test
	public void itemKeyEvictedByLaterRegistrationsStillServes() throws Exception {
		BuilderManager first = new BuilderManager("evicted");
		first.register();
		// The loop runs from zero to the limit inclusive, registering one manager more than the
		// limit after the first, yet a get on the first key must still produce an instance.
		for (int i = 0; i <= CacheManager.getInstance().getCacheItemMaxSize(); i++) {
			new BuilderManager("filler" + i).register();
		}
		assertNotNull(CacheManager.getInstance().getCacheObject(first.itemKey, "D").getObject());
		first.unregister();
	}

	@Test
	public void lruMapDropsTheLeastRecentlyUsedEntry() {
		SimpleLRUMap<String, Integer> map = new SimpleLRUMap<String, Integer>(2);
		map.put("a", 1);
		map.put("b", 2);
		// Reading "a" makes "b" the oldest entry, so putting "c" over the limit of two drops "b".
		map.get("a");
		map.put("c", 3);
		assertTrue(map.containsKey("a") && map.containsKey("c"));
		assertEquals(2, map.size());
		// Shrinking the limit to one drops the oldest remaining entry, "a", straight away.
		map.setCacheSize(1);
		assertEquals(1, map.size());
		assertTrue(map.containsKey("c"));

		SimpleLRUMap<String, Integer> synchronizedMap = SimpleLRUMap.getSynchronizedMap(new SimpleLRUMap<String, Integer>(2));
		synchronizedMap.put("a", 1);
		assertEquals(Integer.valueOf(1), synchronizedMap.getOrDefault("a", 0));
		synchronizedMap.putIfAbsent("b", 2);
		// merge adds 3 to the 2 stored by putIfAbsent, giving 5, through the synchronized wrapper.
		synchronizedMap.merge("b", 3, Integer::sum);
		assertEquals(Integer.valueOf(5), synchronizedMap.get("b"));
	}

	@Test
	public void lockStoreSharesOneLockPerResource() {
		// Two separate LockStore instances must hand out the same lock object for one resource
		// name.
		assertSame(new LockStore().getLock("r1"), new LockStore().getLock("r1"));
	}
}
