/*
 * Stand-in for the host's grouping table model (com.brirador.neuron.client.GroupedTableModel):
 * only its grouping modes.
 */
package com.brirador.neuron.client;

public final class GroupedTableModel {

	/** Group rows whose values are equal strings. */
	public static final int ALL_EQUAL_STRINGS = 1;

	private GroupedTableModel() {
	}
}
