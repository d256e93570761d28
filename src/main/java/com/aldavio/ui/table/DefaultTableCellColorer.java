/*
 * Supplies cell fonts, colors and alignment from the look-and-feel's table defaults in UIManager,
 * so cells follow the installed theme. Row and column are ignored by every method, and only the
 * horizontal alignment depends on the cell value.
 */
package com.aldavio.ui.table;

import java.awt.Color;
import java.awt.Font;

import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * 
 * Provides a default implementation of <code>ITableCellColorer</code>.
 * 
 */
public class DefaultTableCellColorer implements ITableCellColorer {

    /**
     * 
     * @see ITableCellColorer#getBackgroundColor(java.lang.Object, int, int)
     */
    @Override
    public Color getBackgroundColor(Object objValue, int iRow, int iColumn) {

        // The value is read from UIManager on each call, so a look-and-feel switched at runtime
        // takes effect on the next repaint.
        return UIManager.getColor("Table.background");
    }

    /**
     * 
     * @see ITableCellColorer#getFont(java.lang.Object, int, int)
     */
    @Override
    public Font getFont(Object objValue, int iRow, int iColumn) {

        return UIManager.getFont("Table.font");
    }

    /**
     * 
     * @see ITableCellColorer#getForegroundColor(java.lang.Object, int, int)
     */
    @Override
    public Color getForegroundColor(Object objValue, int iRow, int iColumn) {

        return UIManager.getColor("Table.foreground");
    }

    /**
     * Right aligns number types.
     * 
     * @see ITableCellColorer#getHorizontalAlignment(java.lang.Object, int, int)
     */
    @Override
    public int getHorizontalAlignment(Object objValue, int iRow, int iColumn) {

        // Any Number subclass, such as Integer, Double or BigDecimal, is right aligned, while
        // Strings, Booleans and null values go left.
        return objValue instanceof Number ? SwingConstants.RIGHT : SwingConstants.LEFT;
    }

    /**
     * 
     * @see ITableCellColorer#getSelectedBackgroundColor(java.lang.Object, int, int)
     */
    @Override
    public Color getSelectedBackgroundColor(Object objValue, int iRow, int iColumn) {

        return UIManager.getColor("Table.selectionBackground");
    }

    /**
     * 
     * @see ITableCellColorer#getSelectedForegroundColor(java.lang.Object, int, int)
     */
    @Override
    public Color getSelectedForegroundColor(Object objValue, int iRow, int iColumn) {

        return UIManager.getColor("Table.selectionForeground");
    }

}
