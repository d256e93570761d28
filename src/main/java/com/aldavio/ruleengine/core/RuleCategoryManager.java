/*
 * Empty class with no fields or methods.
 */
package com.aldavio.ruleengine.core;

public class RuleCategoryManager {

}
