package com.aldavio.configuration;

import java.util.List;

/**
 * Builds the descriptions of composite config entries.
 */
public final class ConfigDescriptionFactory {

	/**
	 * Only static builders are here, so the class is never instantiated.
	 */
	private ConfigDescriptionFactory() {
	}

	/**
	 * Describes a table. Its saved value is a {@link Config} whose children are the rows, each
	 * row holding one child per column, named by the column's key.
	 *
	 * @param key the table's key.
	 * @param columns the column descriptions, in order.
	 * @param keyColumns the keys of the columns that identify a row; this plain description does
	 *            not use them, a table's validator checks its rows.
	 */
	public static ConfigDescription createTableConfigDescription(String key, List<ConfigDescription> columns,
			String[] keyColumns) {
		ConfigDescription table = new ConfigDescription();
		table.setKey(key);
		// The type is Config because the saved value holds the rows as children.
		table.setType(Config.class);
		// Columns are added in list order, which becomes the column order. The list itself is not
		// kept, so later changes to it do not reach the table.
		for (ConfigDescription column : columns) {
			table.addChild(column);
		}
		return table;
	}

	/**
	 * Describes an ordered list of strings; its saved value is a {@code List<String>}.
	 *
	 * @param valueProvider the values offered, or null to enter values freely.
	 * @param defaultValue the default list, or null.
	 * @param validator the validator, or null.
	 */
	public static ConfigDescription createOrderableListConfigDescription(String key, ValueProvider valueProvider,
			List<String> defaultValue, String description, boolean required, boolean editableValues,
			IPropertyValidator validator) {
		ConfigDescription list = new ConfigDescription();
		list.setKey(key);
		// The type is the raw List class; the default value's declared type gives the elements as
		// Strings.
		list.setType(List.class);
		list.setValueProvider(valueProvider);
		list.setDefaultValue(defaultValue);
		list.setDescription(description);
		list.setRequired(required);
		list.setEditableValues(editableValues);
		list.setPropertyValidator(validator);
		return list;
	}
}
