/*
 * Sorts a SortableTableModel when a table header column is pressed with the left button. Each
 * press maps the clicked view column to its model column, advances that column's state in the
 * HeaderRenderer, repaints the header, ends any cell edit, and then sorts ascending when the state
 * is DOWN and descending otherwise. Releasing the button resets the renderer's pressed column to
 * -1.
 */
package com.aldavio.ui.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

/**
 * 
 * Enables sorting upon mouse press/release on header column.  {@link SortableTableModel}
 * required.
 *
 */
public class SortHeaderListener extends MouseAdapter
{
    private JTableHeader header;
    private HeaderRenderer renderer;
    private JTable table;
    private SortableTableModel model;
    
    public SortHeaderListener(JTableHeader tableHeader, HeaderRenderer headerRenderer) 
    	throws Exception
    {
    	if(!(tableHeader.getTable().getModel() instanceof SortableTableModel)) {
    		throw new Exception("TableModel must be a SortableTableModel to use this listener.");
    	}
    	
    	header = tableHeader;
        table = header.getTable();
        renderer = headerRenderer;
        
        model = (SortableTableModel)table.getModel();
    }       
    
    public void mousePressed(MouseEvent e) {
        
        // With no rows there is nothing to sort, and the header state is left unchanged.
        if (table.getRowCount() == 0) {
        	return;
        }
        
        // Ignore popup triggers and right-clicks.
        if (e.isPopupTrigger() || 
                (e.getButton() == MouseEvent.BUTTON3)
        )	
        {
            return;
        }                        
        
        int col = header.columnAtPoint(e.getPoint());
        int sortColumn = table.convertColumnIndexToModel(col);
        renderer.setPressedColumn(sortColumn);
        renderer.setSelectedColumn(sortColumn);
        
        header.repaint();
        
        // Editing is stopped before sorting so the pending value is committed to its own row
        // instead of landing on a row that moved.
        stopEditing();
              
        boolean ascending;
        // The first press on a column yields DOWN, so it sorts ascending; a second press yields UP
        // and sorts descending.
        if (HeaderRenderer.DOWN == renderer.getState(sortColumn)) {
        	ascending = true;    
        } else {
        	ascending = false;
        }
        
        model.sortByColumn(sortColumn, ascending);                
    }
    
    public void mouseReleased(MouseEvent e) {
        renderer.setPressedColumn(-1);
        header.repaint();
    }
    
    protected void stopEditing() {
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }        
    }
}
