/*
 * Serializable rule source with its language, change flag and copy method.
 */
package com.aldavio.ruleengine.core;

import java.io.Serializable;

public interface IRuleDefinition extends Serializable {

	String getCode();

	String getLanguage();

	boolean isModified();

	IRuleDefinition copy();

}
