package com.aldavio.message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A repeating-group entry kept as a tag-to-value map, with nested groups beside it.
 */
public class FixMessage implements IFixMessage {

	/**
	 * Insertion order is kept, so getNonlistTags and toString follow the order in which tags were
	 * first set.
	 */
	private final Map<Integer, String> values = new LinkedHashMap<Integer, String>();
	private final Map<Integer, List<IFixMessage>> lists = new LinkedHashMap<Integer, List<IFixMessage>>();

	public FixMessage() {
	}

	/** A copy of the given entry, nested groups included. */
	public FixMessage(FixMessage other) {
		// Values are immutable strings, so copying the map is enough; groups need their own
		// copies.
		values.putAll(other.values);
		for (Map.Entry<Integer, List<IFixMessage>> entry : other.lists.entrySet()) {
			lists.put(entry.getKey(), copyGroup(entry.getValue()));
		}
	}

	/** A copy of a repeating group: its FixMessage entries are copied, other entries shared. */
	public static List<IFixMessage> copyGroup(List<IFixMessage> group) {
		List<IFixMessage> copy = new ArrayList<IFixMessage>();
		for (IFixMessage fixMessage : group) {
			copy.add(fixMessage instanceof FixMessage ? new FixMessage((FixMessage) fixMessage) : fixMessage);
		}
		return copy;
	}

	public void setString(int tag, String value) {
		values.put(tag, value);
	}

	public String getString(int tag) {
		return values.get(tag);
	}

	/** The tag's value as a number; a missing or non-numeric value throws NumberFormatException. */
	public int getInt(int tag) {
		// Surrounding white space is allowed, so " 12 " gives 12.
		return Integer.parseInt(values.get(tag).trim());
	}

	public void removeTag(int tag) {
		values.remove(tag);
		// The tag is dropped from plain values and from groups, whichever holds it.
		lists.remove(tag);
	}

	public Collection<Integer> getNonlistTags() {
		return new ArrayList<Integer>(values.keySet());
	}

	public void setList(int tag, List<IFixMessage> group) {
		if (group == null) {
			// A null group removes the tag's group. A non-null group is stored as passed, not
			// copied.
			lists.remove(tag);
		} else {
			lists.put(tag, group);
		}
	}

	@Override
	public String toString() {
		// Tag 1 set to "A" prints as "{1=A}". Groups, if any, follow after one space.
		return values + (lists.isEmpty() ? "" : " " + lists);
	}
}
