package com.aldavio.message;

import java.util.Collection;
import java.util.List;

/**
 * One entry of a FIX repeating group: plain tag values and nested groups.
 */
public interface IFixMessage {

	void setString(int tag, String value);

	String getString(int tag);

	int getInt(int tag);

	void removeTag(int tag);

	/** The tags that hold plain values, not nested groups. */
	Collection<Integer> getNonlistTags();

	void setList(int tag, List<IFixMessage> group);
}
