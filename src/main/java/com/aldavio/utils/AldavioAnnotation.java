package com.aldavio.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a plug-in class to the host: its version, description and display name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AldavioAnnotation {

	/**
	 * Kept at run time so the host can read it from the class by reflection.
	 */
	String version();

	String description();

	String nameToDisplay();
}
