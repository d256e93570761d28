/*
 * Tests AllocationUpdateHandler's reading and writing of allocation tags by number. StandardTags
 * covers the allocation's own fields and user-defined fields. The FixAllocationAccount,
 * FixAllocationExec and FixAllocationOrder handlers cover the repeating groups, writing every
 * entry. Values come in as strings or through an IGetter, and removing a tag writes the
 * do-not-send value of its type.
 */
package com.brirador.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.aldavio.utils.grammar.IGetter;
import com.brirador.message.Message;

public class AllocationUpdateHandlerTest {

	/**
	 * The getters ignore the message they get, so updates write a fixed value.
	 */
	private static IGetter<Message> constant(final Object value) {
		return new IGetter<Message>() {
			public Object get(Message source) {
				return value;
			}
		};
	}

	/**
	 * Two account entries show that group writes reach every entry, not just the first.
	 */
	private static Allocation allocation() {
		Allocation allocation = new Allocation();
		allocation.getAccountInfos().add(new FixAllocationAccount());
		allocation.getAccountInfos().add(new FixAllocationAccount());
		allocation.getExecInfos().add(new FixAllocationExecInfo());
		allocation.getOrderInfos().add(new FixAllocationOrderInfo());
		return allocation;
	}

	@Test
	public void readsAndWritesTheAllocationsStandardTags() {
		Allocation allocation = allocation();
		// Tags 6, 53, 70 and 71 go to AvgPx, total shares, AllocID and trans type. An unknown tag
		// such as 6001 becomes a user-defined field.
		AllocationUpdateHandler.updateTag(allocation, 6, "10.25");
		AllocationUpdateHandler.updateTag(allocation, 53, "500");
		AllocationUpdateHandler.updateTag(allocation, 70, "A1");
		AllocationUpdateHandler.updateTag(allocation, 71, "0");
		AllocationUpdateHandler.updateTag(allocation, 6001, "custom");
		assertEquals("10.25", AllocationUpdateHandler.get(allocation, 6));
		assertEquals("500", AllocationUpdateHandler.get(allocation, 53));
		assertEquals("A1", AllocationUpdateHandler.get(allocation, 70));
		assertEquals("0", AllocationUpdateHandler.get(allocation, 71));
		assertEquals("custom", AllocationUpdateHandler.get(allocation, 6001));
		// Tag 35 reads the message type set by Allocation's constructor.
		assertEquals("J", AllocationUpdateHandler.get(allocation, 35));
		AllocationUpdateHandler.updateTag(allocation, 53, "not a number");
		// A non-numeric share count is stored as 0.
		assertEquals("0", AllocationUpdateHandler.get(allocation, 53));

		// updateTag returns the allocation it was given, and the double 55.5 reads back as "55.5".
		assertSame(allocation, AllocationUpdateHandler.StandardTags.updateTag(allocation, constant(55.5), 6));
		assertEquals("55.5", AllocationUpdateHandler.get(allocation, 6));
		AllocationUpdateHandler.StandardTags.removeTag(allocation, 6);
		AllocationUpdateHandler.StandardTags.removeTag(allocation, 53);
		AllocationUpdateHandler.StandardTags.removeTag(allocation, 6001);
		// Removal writes the type's do-not-send value: "NaN" for the double price, "-1" for the
		// long shares and "" for a custom tag.
		assertEquals("NaN", AllocationUpdateHandler.get(allocation, 6));
		assertEquals("-1", AllocationUpdateHandler.get(allocation, 53));
		assertEquals("", AllocationUpdateHandler.get(allocation, 6001));
	}

	@Test
	public void groupHandlersWriteEveryEntryAndRemoveTheirTags() {
		Allocation allocation = allocation();
		AllocationUpdateHandler.FixAllocationAccount.updateTag(allocation, constant("ACC9"), 79);
		// The long 250 and the string "3" are converted to the entries' field types.
		AllocationUpdateHandler.FixAllocationAccount.updateTag(allocation, constant(250L), 80);
		AllocationUpdateHandler.FixAllocationAccount.updateTag(allocation, constant("3"), 209);
		for (FixAllocationAccount account : allocation.getAccountInfos()) {
			assertEquals("ACC9", account.getAllocAccount());
			assertEquals(250, account.getAllocShares());
			assertEquals(3, account.AllocHandlInst);
		}
		AllocationUpdateHandler.FixAllocationAccount.removeTag(allocation, 209);
		AllocationUpdateHandler.FixAllocationAccount.removeTag(allocation, 136);
		// The second entry is checked, so removal is shown to reach every entry too. Integer
		// fields get -1.
		assertEquals(-1, allocation.getAccountInfos().get(1).AllocHandlInst);
		assertEquals(-1, allocation.getAccountInfos().get(1).NoMiscFees);

		AllocationUpdateHandler.FixAllocationExec.updateTag(allocation, constant(20.5), 31);
		AllocationUpdateHandler.FixAllocationExec.updateTag(allocation, constant("X1"), 17);
		assertEquals(20.5, allocation.getExecInfos().get(0).getLastPx(), 0);
		assertEquals("X1", allocation.getExecInfos().get(0).ExecID);
		AllocationUpdateHandler.FixAllocationExec.removeTag(allocation, 32);
		// Removing LastShares (32) gives -1.
		assertEquals(-1, allocation.getExecInfos().get(0).getLastShares());

		AllocationUpdateHandler.FixAllocationOrder.updateTag(allocation, constant("C7"), 11);
		AllocationUpdateHandler.FixAllocationOrder.updateTag(allocation, constant("W2"), 105);
		assertEquals("C7", allocation.getOrderInfos().get(0).getClOrdID());
		assertEquals("W2", allocation.getOrderInfos().get(0).WaveNo);
		AllocationUpdateHandler.FixAllocationOrder.removeTag(allocation, 11);
		// Removing a string tag such as ClOrdID leaves "".
		assertEquals("", allocation.getOrderInfos().get(0).getClOrdID());
	}
}
