/*
 * Stand-in for the host's blotter column (com.brirador.neuron.data.AbstractAccessMethod): a named
 * column whose value is read from the row object by calling the getter it names.
 */
package com.brirador.neuron.data;

import java.lang.reflect.Method;

public class AbstractAccessMethod {

	private final Class<?> objectClass;
	private final String columnName;
	private final String methodName;

	/**
	 * @param objectClass the class of the row objects
	 * @param category the blotter the column belongs to
	 * @param columnName the column's name
	 * @param methodName the getter that reads the value, e.g. "getSymbol()"
	 * @param valueClass the class of the values
	 * @param width the column's preferred width (0 for the default)
	 * @param editable whether the user may edit the cells
	 * @param groupingMode how rows are grouped (GroupedTableModel)
	 */
	public AbstractAccessMethod(Class<?> objectClass, String category, String columnName, String methodName,
			Class<?> valueClass, int width, boolean editable, int groupingMode) {
		this.objectClass = objectClass;
		this.columnName = columnName;
		this.methodName = methodName.endsWith("()") ? methodName.substring(0, methodName.length() - 2) : methodName;
	}

	public String getColumnName() {
		return columnName;
	}

	/** The column's value for the row object. */
	public Object getValue(Object row) {
		try {
			Method getter = objectClass.getMethod(methodName);
			return getter.invoke(row);
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read column " + columnName + " of " + row, e);
		}
	}
}
