package com.aldavio.configuration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * A saved configuration value tree. A saved instance is a Config named after the instance whose
 * children are its entries; an entry's value is a String, Double or List, or for a table a Config
 * whose children are the rows, each row holding one child per column.
 */
public class Config {

	private final String name;
	private final Object value;
	private final List<Config> children;

	/**
	 * @param name the instance name, entry key or row name.
	 * @param value the value, or null for a node that only groups its children.
	 * @param children the child configs, in order.
	 */
	public Config(String name, Object value, Config... children) {
		this.name = name;
		this.value = value;
		// The varargs array is copied into a new list, so later changes to the caller's array do
		// not reach the children.
		this.children = new ArrayList<Config>(Arrays.asList(children));
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

	/**
	 * @return the first child with the given name, or null if there is none.
	 */
	public Config getChild(String childName) {
		for (Config child : children) {
			// A child with a null name throws NullPointerException here, and a null childName
			// matches nothing.
			if (child.name.equals(childName)) {
				return child;
			}
		}
		return null;
	}

	public List<Config> getChildren() {
		// The view is read-only for callers, but it follows later changes to this node's list.
		return Collections.unmodifiableList(children);
	}

	/**
	 * @return the String value without leading and trailing white space, or null for no value.
	 */
	public String getTrimmedStringValue() {
		// A value that is not a String throws ClassCastException.
		return StringUtils.trim((String) value);
	}

	/**
	 * @return the numeric value as a double.
	 */
	public double getDoubleValue() {
		// A non-Number value throws ClassCastException and a null value throws
		// NullPointerException.
		return ((Number) value).doubleValue();
	}
}
