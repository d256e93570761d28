/*
 * Stand-in for the host's user-defined fields of a message (com.brirador.message.UserDefinedFields):
 * the tag-to-value pairs a message carries beside its named fields, kept in tag order.
 */
package com.brirador.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class UserDefinedFields implements Serializable, Iterable<UserDefinedFields.UDF> {

	private static final long serialVersionUID = 1L;

	/** One user-defined field. */
	public static class UDF implements Serializable {
		private static final long serialVersionUID = 1L;
		public int tag;
		public String value;

		public UDF(int tag, String value) {
			this.tag = tag;
			this.value = value;
		}
	}

	private final TreeMap<Integer, String> fields = new TreeMap<Integer, String>();

	/** The tag's value; "" for a tag not set. */
	public String getField(int tag) {
		String value = valueOf(tag);
		return value == null ? "" : value;
	}

	/** The tag's value, or null for a tag not set. */
	String valueOf(int tag) {
		return fields.get(tag);
	}

	public void setField(int tag, String value) {
		if (value == null) {
			fields.remove(tag);
		} else {
			fields.put(tag, value);
		}
	}

	public Map<Integer, String> toMap() {
		return new TreeMap<Integer, String>(fields);
	}

	public void setFromMap(Map<Integer, String> map) {
		fields.clear();
		for (Map.Entry<Integer, String> entry : map.entrySet()) {
			setField(entry.getKey(), entry.getValue());
		}
	}

	public Iterator<UDF> iterator() {
		List<UDF> udfs = new ArrayList<UDF>();
		for (Map.Entry<Integer, String> entry : fields.entrySet()) {
			udfs.add(new UDF(entry.getKey(), entry.getValue()));
		}
		return udfs.iterator();
	}

	UserDefinedFields copy() {
		UserDefinedFields copy = new UserDefinedFields();
		copy.fields.putAll(fields);
		return copy;
	}

	@Override
	public String toString() {
		return fields.toString();
	}
}
