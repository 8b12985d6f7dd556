package com.lansadex.portalpages.admin.editors.profilesource;

import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 *
 * Provides static utility methods to assist in the construction of views within
 * the profile source editor.
 */
public class ProfileSourceHelper
{

    /**
     * Constructs a reusable table for displaying instructions.
     *
     * @param _sInstructions The instruction text to display.
     * @return A reusable table for displaying instructions
     */
    public static HTMLTable ConstructInstructionsTable( String _sInstructions )
    {
        // construct a default settings table
        HTMLTable myTable = ConstructSettingsTable();

        // construct a row
        HTMLTableRow myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

        // construct a cell
        HTMLTableCell myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);

        // set the cell contents to our instructions
        myCell.AddInnerHTMLString( _sInstructions );

        // One row and one cell holding the instructions, on top of the default settings table, so
        // its layout matches other settings sections.
        return myTable;
    }


    /**
     * Constructs a reusable table for displaying a settings section.
     *
     * @return A reusable table for displaying a settings section.
     */
    public static HTMLTable ConstructSettingsTable()
    {
        // Full width, no border, padding 5, spacing 0. PropertyMapView sets the same values on its
        // own table.
        HTMLTable myTable = new HTMLTable();
        myTable.SetWidth("100%");
        myTable.SetBorder("0");
        myTable.SetCellPadding("5");
        myTable.SetCellSpacing("0");

        return myTable;
    }
}
