package com.aldavio.ui.table;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * 
 * Default cell editor for editable JComboBox rows.
 *
 */
public class ComboEditor extends DefaultCellEditor {
    
    protected JComboBox comboBox;
    protected JTable table;
    
    /** Cell's value; monitors selections, returned as value of editor. */
    protected Object cellValue;
    
    /**
     * Constructs a ComboEditor with no items.
     */
    public ComboEditor() {
        this(new Object[]{});
    }
    
    /**
     * Constructor with given items.
     * 
     * @param items
     */
    public ComboEditor(Object[] items) {
        super(new JComboBox(items));
        
        // The combo created in the super call is fetched back, since it cannot be kept before
        // super returns.
        comboBox = (JComboBox)getComponent();
        
        comboBox.setMaximumRowCount(8);
        
        // Keeps cellValue in step with the user's selection, so getCellEditorValue returns the
        // last choice.
        comboBox.addActionListener(new ActionListener() {
            
            public void actionPerformed(ActionEvent e) {
                cellValue = comboBox.getSelectedItem();                
            }
        });
        
        // One click opens the editor instead of the default double click.
        setClickCountToStart(1);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, 
            boolean isSelected, int row, int col
    ) {                     
        this.table = table;
        
        comboBox.setBorder(BorderFactory.createEmptyBorder());        
        
        // Selects the value, or for an array value its first item. Runs before cellValue is set
        // below; if setSelectedItem fires the listener, the assignment below still decides the
        // stored value.
        comboBox.setSelectedItem(value instanceof Object[] ? ((Object[])value)[0] : value);
        
        //store the current value; for an array value, its first item
        if(value instanceof Object[]) {
            Object[] items = (Object[])value;
            // Throws ArrayIndexOutOfBoundsException for an empty array value.
            cellValue = items[0];
        } else {
            cellValue = value;
        }
        
        return comboBox;
    }
        
    public Object getCellEditorValue() {                
        return cellValue;
    }
    
    public void setSelectedItem(Object selectedItem) {
        JComboBox comboBox = (JComboBox)getComponent();               
        comboBox.setSelectedItem(selectedItem);
        
    }
    
    public void setSelectedIndex(int index) {
        JComboBox comboBox = (JComboBox)getComponent();               
        comboBox.setSelectedIndex(index);
    }           
}
