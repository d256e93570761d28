/*
 * Checks a registry that keeps values per application name and request ID. Request IDs are unique
 * and prefixed with the application name and an underscore. Null values are not stored, and
 * lookups under another application name miss. A private sweep removes entries older than a given
 * age; the test calls it by reflection with a 200 ms age after spacing the two puts 300 ms apart.
 */
package com.aldavio.utils.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.Test;

public class GenericDataRegistryTest {

	private static final String APP = "GENERICDATAREGISTRYTEST";

	@Test
	public void keepsDataByRequestUntilItIsSwept() throws Exception {
		String first = GenericDataRegistry.getRequestID(APP);
		String second = GenericDataRegistry.getRequestID(APP);
		assertFalse(first.equals(second));
		assertTrue(first.startsWith(APP + "_"));

		GenericDataRegistry.put(APP, first, "old");
		// The 300 ms gap puts "old" past the 200 ms age given to the sweep, while "new" stays
		// within it.
		Thread.sleep(300);
		GenericDataRegistry.put(APP, second, "new");
		// A null value leaves nothing stored under "ignored".
		GenericDataRegistry.put(APP, "ignored", null);
		assertEquals("old", GenericDataRegistry.get(APP, first));
		assertEquals("new", GenericDataRegistry.get(APP, second));
		assertNull(GenericDataRegistry.get(APP, "ignored"));
		assertNull(GenericDataRegistry.get(APP + ".OTHER", first));

		// The sweep the registry schedules every five minutes, run now for entries older than 200 ms.
		Method sweep = GenericDataRegistry.class.getDeclaredMethod("remove", long.class);
		// remove(long) is private and static, hence setAccessible and a null target for invoke.
		sweep.setAccessible(true);
		sweep.invoke(null, 200L);
		assertNull(GenericDataRegistry.get(APP, first));
		assertEquals("new", GenericDataRegistry.get(APP, second));
	}
}
