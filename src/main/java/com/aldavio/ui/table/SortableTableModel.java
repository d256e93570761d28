package com.aldavio.ui.table;

import javax.swing.table.TableModel;

/**
 * A table model that can sort its rows by a model column.
 */
public interface SortableTableModel extends TableModel {

	/**
	 * The column is a model index; false sorts descending.
	 */
	void sortByColumn(int column, boolean ascending);
}
