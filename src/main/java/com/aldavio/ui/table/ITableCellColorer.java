package com.aldavio.ui.table;

import java.awt.Color;
import java.awt.Font;

/**
 * 
 * Class designed to provide a table the intelligence necessary to
 * set fonts and colors for individual cells. 
 * 
 */
public interface ITableCellColorer {

    /**
     * Returns the font face and point size for the specified cell.
     * 
     * @param objValue  Value contained by the cell.
     * @param iRow      Row in which the cell resides.
     * @param iColumn   Column in which the cell resides.
     * @return          Font information for the specified cell.
     */
    public Font getFont(Object objValue, int iRow, int iColumn);

    /**
     * Returns the foreground color for the specified cell.
     * 
     * @param objValue  Value contained by the cell.
     * @param iRow      Row in which the cell resides.
     * @param iColumn   Column in which the cell resides.
     * @return          Foreground color for the specified cell.
     * @see #getSelectedForegroundColor(Object, int, int)
     */
    public Color getForegroundColor(Object objValue, int iRow, int iColumn);

    /**
     * Returns the background color for the specified cell.
     * 
     * @param objValue  Value contained by the cell.
     * @param iRow      Row in which the cell resides.
     * @param iColumn   Column in which the cell resides.
     * @return          Background color for the specified cell.
     * @see #getSelectedBackgroundColor(Object, int, int)
     */
    public Color getBackgroundColor(Object objValue, int iRow, int iColumn);

    /**
     * Returns the selection foreground color for the specified cell.
     * <p>This method must not return <code>null</code>.</p>
     * 
     * @param objValue  Value contained by the cell.
     * @param iRow      Row in which the cell resides.
     * @param iColumn   Column in which the cell resides.
     * @return          Selection foreground color for the specified cell.
     * @see #getForegroundColor(Object, int, int)
     */
    public Color getSelectedForegroundColor(Object objValue, int iRow, int iColumn);

    /**
     * Returns the selection background color for the specified cell.
     * <p>This method must not return <code>null</code>.</p>
     * 
     * @param objValue  Value contained by the cell.
     * @param iRow      Row in which the cell resides.
     * @param iColumn   Column in which the cell resides.
     * @return          Selection background color for the specified cell.
     * @see #getBackgroundColor(Object, int, int)
     */
    public Color getSelectedBackgroundColor(Object objValue, int iRow, int iColumn);

    /**
     * Returns the alignment - left, center or right - for the specified cell.
     * 
     * @param objValue  Value contained by the cell.
     * @param iRow      Row in which the cell resides.
     * @param iColumn   Column in which the cell resides.
     * @return          Horizontal alignment for the specified cell.
     */
    public int getHorizontalAlignment(Object objValue, int iRow, int iColumn);
    
}
