/*
 * Checks that TransientAllocation wraps an Allocation as a message of type J. User-defined fields
 * and repeating groups are written through to the allocation and read back from it, and the raw
 * FIX text carries the AllocID as tag 70.
 */
package com.aldavio.utils.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.aldavio.message.FixMessage;
import com.aldavio.message.IFixMessage;
import com.brirador.base.Allocation;

public class TransientAllocationTest {

	@Test
	public void forwardsUserDefinedFieldsAndGroupsToTheAllocation() throws Exception {
		Allocation allocation = new Allocation();
		allocation.AllocID = "A1";
		TransientAllocation message = new TransientAllocation(allocation);
		assertEquals("J", message.getMsgType());

		message.setUserDefinedField(7001, "x");
		assertEquals("x", allocation.getUserDefinedField(7001));
		assertEquals("x", message.getUserDefinedField(7001));

		List<IFixMessage> group = Arrays.<IFixMessage>asList(new FixMessage());
		message.setListTag(78, group);
		// The same list instance is stored. removeListTag returns it and clears it from the
		// allocation.
		assertSame(group, allocation.getListTag(78));
		assertSame(group, message.removeListTag(78));
		assertEquals(null, allocation.getListTag(78));
		assertTrue(message.toRawString().contains("70=A1"));
	}
}
