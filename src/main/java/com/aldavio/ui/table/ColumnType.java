package com.aldavio.ui.table;

/**
 * A type of data shown in a table column.
 */
public enum ColumnType {

    STRING, LONG, PRICE, PERCENT,
    /**
     * Only checkbox and list box columns accept in-cell editing; all other types pass false.
     */
    CHECKBOX(true), LISTBOX(true);
    
    private final boolean editable;
    
    private ColumnType() {
        this(false);
    }
    
    private ColumnType(boolean editable) {
        this.editable = editable;
    }
    
    /**
     * Return true if this type of data is editable.
     *  
     * @return true if editable
     */
    public boolean isEditable() {
        return this.editable;
    }
    
}
