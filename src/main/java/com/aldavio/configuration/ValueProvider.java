package com.aldavio.configuration;

import java.util.List;

/**
 * Supplies the values offered for a config entry.
 */
public abstract class ValueProvider {

	/**
	 * @return true if the offered values may be sorted, false to keep their order.
	 */
	public abstract boolean isSortable();

	/**
	 * @return the offered values.
	 */
	public abstract List<?> getValue();
}
