/*
 * Covers the sortable-table helpers. HeaderRenderer draws sort state in a header, and
 * SortHeaderListener turns header clicks into sortByColumn calls on a SortableTableModel.
 * ComboEditor edits a cell through a combo box, and DefaultTableCellColorer takes its colors and
 * font from the look and feel. The header test sends press-and-release pairs straight to the
 * header, then checks both the model's recorded calls and the renderer's state for each column.
 */
package com.aldavio.ui.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.junit.Test;

public class TableHelpersTest {

	/** A caller's model: records the sort it is asked for. */
	static class RecordingModel extends DefaultTableModel implements SortableTableModel {
		/**
		 * Each request is recorded as a column and a direction; the data itself is never
		 * reordered.
		 */
		final List<String> sorts = new ArrayList<String>();

		RecordingModel() {
			super(new Object[][] { { "b", 2 }, { "a", 1 } }, new Object[] { "Name", "Qty" });
		}

		public void sortByColumn(int column, boolean ascending) {
			sorts.add(column + (ascending ? " asc" : " desc"));
		}
	}

	private static void click(JTableHeader header, int x) {
		// This sends a press and then a release at (x, 5) with a click count of one on the first
		// button.
		header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_PRESSED, 0, 0, x, 5, 1, false, MouseEvent.BUTTON1));
		header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_RELEASED, 0, 0, x, 5, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	public void headerClickSortsByColumnAndFlipsTheArrow() throws Exception {
		RecordingModel model = new RecordingModel();
		JTable table = new JTable(model);
		JTableHeader header = table.getTableHeader();
		// The header and columns are sized by hand because no window lays them out; column 0 spans
		// x 0-99 and column 1 spans x 100-199.
		header.setSize(new Dimension(200, 20));
		table.getColumnModel().getColumn(0).setWidth(100);
		table.getColumnModel().getColumn(1).setWidth(100);
		HeaderRenderer renderer = new HeaderRenderer(new DefaultTableCellRenderer());
		header.setDefaultRenderer(renderer);
		header.addMouseListener(new SortHeaderListener(header, renderer));

		// Two clicks on column 1 sort it ascending and then descending, and the click at x 50 then
		// sorts column 0 ascending.
		click(header, 150);
		click(header, 150);
		click(header, 50);
		assertEquals(Arrays.asList("1 asc", "1 desc", "0 asc"), model.sorts);
		// Column 0, sorted last, is in state DOWN, and column 1 is back to NONE.
		assertEquals(HeaderRenderer.DOWN, renderer.getState(0));
		assertEquals(HeaderRenderer.NONE, renderer.getState(1));
		// The release leaves the pressed column at -1.
		assertEquals(-1, renderer.getPressedColumn());

		// Row -1 renders a header cell; the sorted column gets an icon and the unsorted one gets
		// none.
		JLabel sorted = (JLabel) renderer.getTableCellRendererComponent(table, "Name", false, false, -1, 0);
		assertNotNull(sorted.getIcon());
		JLabel unsorted = (JLabel) renderer.getTableCellRendererComponent(table, "Qty", false, false, -1, 1);
		assertNull(unsorted.getIcon());
	}

	/**
	 * Any exception passes; the test only requires that construction fails when the model is not a
	 * SortableTableModel.
	 */
	@Test(expected = Exception.class)
	public void sortListenerRefusesAModelThatCannotSort() throws Exception {
		JTable table = new JTable(new DefaultTableModel(1, 1));
		new SortHeaderListener(table.getTableHeader(), new HeaderRenderer(new DefaultTableCellRenderer()));
	}

	@Test
	public void comboEditorEditsACellFromItsList() {
		ComboEditor editor = new ComboEditor(new Object[] { "DAY", "GTC", "IOC" });
		JTable table = new JTable(new DefaultTableModel(new Object[][] { { "DAY" } }, new Object[] { "TIF" }));
		table.getColumnModel().getColumn(0).setCellEditor(editor);
		assertTrue(table.editCellAt(0, 0));
		editor.setSelectedItem("IOC");
		assertTrue(editor.stopCellEditing());
		assertEquals("IOC", table.getValueAt(0, 0));
		// A single click starts editing with this editor.
		assertEquals(1, editor.getClickCountToStart());

		// An array value is expected to select its first element in the combo box.
		editor.getTableCellEditorComponent(table, new Object[] { "GTC", "DAY" }, false, 0, 0);
		assertEquals("GTC", ((JComboBox) editor.getComponent()).getSelectedItem());
		assertEquals("GTC", editor.getCellEditorValue());
	}

	@Test
	public void cellColorerTakesLookAndFeelValuesAndRightAlignsNumbers() {
		DefaultTableCellColorer colorer = new DefaultTableCellColorer();
		assertEquals(UIManager.getColor("Table.selectionBackground"), colorer.getSelectedBackgroundColor("x", 0, 0));
		assertEquals(UIManager.getFont("Table.font"), colorer.getFont("x", 0, 0));
		// A Double is right-aligned and a String is left-aligned.
		assertEquals(SwingConstants.RIGHT, colorer.getHorizontalAlignment(12.5, 0, 0));
		assertEquals(SwingConstants.LEFT, colorer.getHorizontalAlignment("x", 0, 0));
		assertTrue(ColumnType.LISTBOX.isEditable());
		assertTrue(!ColumnType.PRICE.isEditable());
	}
}
