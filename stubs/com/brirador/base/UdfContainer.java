/*
 * Stand-in for the host's interface of objects that carry named user-defined fields
 * (com.brirador.base.UdfContainer).
 */
package com.brirador.base;

public interface UdfContainer {

	String getUDF(String name);
}
