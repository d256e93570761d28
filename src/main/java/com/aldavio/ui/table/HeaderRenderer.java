/*
 * Draws table header cells by delegating to a DefaultTableCellRenderer, then adds an up or down
 * arrow icon to the column whose sort state is recorded. setSelectedColumn advances the clicked
 * column's state from none to DOWN, then to UP, then back to DOWN, and forgets every other column,
 * so at most one header shows an arrow. getState reports that state as NONE, DOWN or UP. The state
 * methods take model column indices, and rendering converts its view column before the lookup.
 */
package com.aldavio.ui.table;

import com.brirador.utils.gui.ImageLoader;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * 
 * Table Header Renderer that supports sorting indicators.
 *
 */
public class HeaderRenderer
    implements TableCellRenderer
{
    public static final int NONE = 0;
    public static final int DOWN = 1;
    public static final int UP   = 2;
    
    private final TableCellRenderer cellRenderer;
    
    /**
     * Keyed by model column index; setSelectedColumn leaves it holding exactly one entry.
     */
    private Hashtable<Integer,Integer> pressedStateMap;           
    private Icon upIcon;
    private Icon downIcon;
    
    private int pressedColumn = -1;
    
    public HeaderRenderer(DefaultTableCellRenderer cellRenderer) {
        this.cellRenderer = cellRenderer;
        pressedStateMap = new Hashtable<Integer,Integer>();                                 
        
        upIcon = ImageLoader.loadAsIcon("images/icons/up_arrow.png");
        downIcon = ImageLoader.loadAsIcon("images/icons/down_arrow.png");
        
        // LEADING places the text before the icon, so the sort arrow appears after the header
        // label.
        cellRenderer.setHorizontalTextPosition(SwingConstants.LEADING);
    }       
    
    /**
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {
        
        JLabel label = (JLabel)cellRenderer.getTableCellRendererComponent(table,value,selected,hasFocus,row,column);
        
        // Columns can be dragged to new positions, so the view index is mapped to the model index
        // the map is keyed by; a column moved from view 0 to view 2 still finds its arrow.
        int columnIndex = table.convertColumnIndexToModel(column);

        Integer pressedState = pressedStateMap.get(new Integer(columnIndex));
        Icon icon = null;
        if (pressedState != null) {
            if (pressedState.intValue() == DOWN) {
                icon = downIcon;
            } else {
                icon = upIcon;
            }
        } 
        // The delegate label is reused for every header cell, so a null icon must be set
        // explicitly to clear an arrow left over from the previous cell.
        label.setIcon(icon);
        
        return label;
    }

    public void setPressedColumn(int col) {
        pressedColumn = col;
    }
        
    public int getPressedColumn() {
        return pressedColumn;
    }
        
    public void setSelectedColumn(int col) {
        // A negative index, such as the -1 returned for a point outside any column, leaves the
        // state unchanged.
        if (col < 0) {
        	return;
        }
        
        Integer value = pressedStateMap.get(new Integer(col));
        
        // First press on a column gives DOWN, a second gives UP, a third DOWN again.
        if (value == null) {
            value = new Integer(DOWN);
        } else if (value.intValue() == DOWN) {
            value = new Integer(UP);
        } else {
            value = new Integer(DOWN);
        }
        
        // Clearing first removes the arrow from whichever column was sorted before.
        pressedStateMap.clear();
        
        pressedStateMap.put(new Integer(col), value);
    }
        
    public int getState(int col) {
        Integer state = pressedStateMap.get(new Integer(col));
        int retValue;
        
        if (state == null) {
            retValue = NONE;
        } else {
            retValue = state.intValue() == DOWN ? DOWN : UP;
        }
        
        return retValue;
    }

}
