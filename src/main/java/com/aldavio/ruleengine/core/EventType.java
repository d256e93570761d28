/*
 * Topic names for rule engine events; basket notifications use BASKET's name.
 */
package com.aldavio.ruleengine.core;

public enum EventType {
	BASKET, OUTBOUND_MESSAGE, INBOUND_MESSAGE;
}
