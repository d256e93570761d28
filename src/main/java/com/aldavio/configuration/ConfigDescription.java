package com.aldavio.configuration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describes one config entry for the host's config editor. A key starting with "/" is the path
 * of a root config; a child's key is both its label and the name its value is saved under.
 */
public class ConfigDescription {

	/**
	 * Whether a config may be assigned to individual users.
	 */
	public enum USER_ASSINABILITY {
		/**
		 * This is the only assignability there is, so every config that sets one is unassignable.
		 */
		UN_ASSIGNABLE
	}

	private String key;
	private Class<?> type;
	private String variableName;
	private String description;
	private boolean multipleInstances;
	private boolean required;
	private Object defaultValue;
	private boolean editableValues;
	/**
	 * Null when values are entered freely, as the factory's list description allows.
	 */
	private ValueProvider valueProvider;
	/**
	 * Null when no check is set; a set validator returns null for a valid value.
	 */
	private IPropertyValidator propertyValidator;
	private boolean allowOnlyProviderValues;
	private USER_ASSINABILITY assignability;
	/**
	 * Keyed by group name, so each group holds at most one permission array.
	 */
	private final Map<String, Permissions.PERMISSION[]> groupPermissions = new HashMap<String, Permissions.PERMISSION[]>();
	private final List<ConfigDescription> children = new ArrayList<ConfigDescription>();

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setType(Class<?> type) {
		this.type = type;
	}

	public void setVariableName(String variableName) {
		this.variableName = variableName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setMultipleInstances(boolean multipleInstances) {
		this.multipleInstances = multipleInstances;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public void setDefaultValue(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	public void setEditableValues(boolean editableValues) {
		this.editableValues = editableValues;
	}

	public ValueProvider getValueProvider() {
		return valueProvider;
	}

	public void setValueProvider(ValueProvider valueProvider) {
		this.valueProvider = valueProvider;
	}

	public IPropertyValidator getPropertyValidator() {
		return propertyValidator;
	}

	public void setPropertyValidator(IPropertyValidator propertyValidator) {
		this.propertyValidator = propertyValidator;
	}

	public void setAllowOnlyProviderValues(boolean allowOnlyProviderValues) {
		this.allowOnlyProviderValues = allowOnlyProviderValues;
	}

	public void setAssignability(USER_ASSINABILITY assignability) {
		this.assignability = assignability;
	}

	/**
	 * Gives a user group the permissions on this config.
	 */
	public void addGroupPermissions(String group, Permissions.PERMISSION[] permissions) {
		// A later call for the same group replaces its permissions instead of merging them. The
		// array is kept as passed.
		groupPermissions.put(group, permissions);
	}

	public List<ConfigDescription> getChildren() {
		// This is the live list, so adding to it changes this description's children.
		return children;
	}

	/**
	 * Children keep the order they were added in, and nothing stops the same description from
	 * being added twice.
	 */
	public void addChild(ConfigDescription child) {
		children.add(child);
	}
}
