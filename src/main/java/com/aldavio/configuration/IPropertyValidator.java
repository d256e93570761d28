package com.aldavio.configuration;

/**
 * Checks an entered config value before it is saved.
 */
public interface IPropertyValidator {

	/**
	 * @param config the config holding the entered value.
	 * @return null if the value is valid, otherwise the error message.
	 */
	String validate(Config config);
}
