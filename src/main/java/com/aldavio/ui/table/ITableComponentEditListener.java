package com.aldavio.ui.table;

/**
 * 
 * Table listener for changes to a table's model triggered by in-table user-entry 
 * (such as data in a JComboBox or JCheckBox housed in a table cell which is in 
 * edit mode).  
 *
 */
public interface ITableComponentEditListener {
		
	/**
	 * Called in response to data being entered into a JComponent housed within
	 * a table's cell.
	 *
	 * @param data JComboBox selection, JCheckBox true/false, etc.
	 * @param row
	 * @param col
	 * @see  {@link #columnEdited(Object, int)} 
	 */
	void cellEdited(Object data, int row, int col);
	
	/**
	 * Called when a JCheckBox (or some other JComponent style which is applied
	 * 'globally' - such as a JComboBox) in the table header is set/cleared,
	 * causing the data in all of that column's cells to update.
	 *
	 * @param data JComboBox selection, JCheckBox true/false, etc.
	 * @param col
	 */
	void columnEdited(Object data, int col);
}
