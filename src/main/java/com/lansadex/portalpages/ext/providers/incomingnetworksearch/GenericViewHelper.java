/*
 * Static helpers that build portal HTML tables: each one creates an element, attaches it to the
 * given parent, applies a portal style class and returns the new element so callers can nest
 * further content, for example AddRow on a table, then AddCell on that row, then AddSpanToCell on
 * that cell.
 */
package com.lansadex.portalpages.ext.providers.incomingnetworksearch;

import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class GenericViewHelper
{
	/**
	 * HTML non-breaking space entity, used to fill cells that would otherwise be empty.
	 */
	public static final String SPACE = "&nbsp;";

	public static HTMLTableCell AddCell(HTMLTableRow myRow) throws HTMLException
	{
		HTMLTableCell resultCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(resultCell);
		// Cells are set not to wrap, so long text widens the column instead of breaking onto new
		// lines.
		resultCell.SetNoWrap(true);
		resultCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		return resultCell;
	}

	public static HTMLTableCell AddEmptyCell(HTMLTableRow myRow) throws HTMLException
	{
		HTMLTableCell resultCell = GenericViewHelper.AddCell(myRow);
		resultCell.AddInnerHTMLString(SPACE);
		return resultCell;
	}

	public static HTMLTableRow AddRow(HTMLTable myTable) throws HTMLException
	{
		HTMLTableRow resultRow = new HTMLTableRow();
		resultRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
		myTable.AddInnerHTMLElement(resultRow);
		return resultRow;
	}

	public static HTMLSpan AddSpanToCell(HTMLTableCell myCell, String strSpanText) throws HTMLException
	{
		HTMLSpan resultSpan = new HTMLSpan();
		myCell.AddInnerHTMLElement(resultSpan);
		resultSpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
		resultSpan.AddInnerHTMLString(strSpanText);
		return resultSpan;
	}
}
