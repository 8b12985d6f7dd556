/*
 * Static builders for table markup shared by the provider's views. Each helper creates an element,
 * attaches it to the given parent, styles it and returns it, so callers can keep adding content to
 * the result. Every cell made here gets no-wrap and the object text style, and gets a width only
 * when a non-empty width string is passed.
 */
package com.lansadex.portalpages.ext.providers.outgoingnetworksearch;

import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Helper class with handy methods to be re-used in multiple classes
 */
public class GenericViewHelper
{      
   public static final String SPACE = "&nbsp;"; 
   
   public static HTMLTableCell AddCell(HTMLTableRow myRow, String strWidth) throws HTMLException
   {
      HTMLTableCell resultCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(resultCell);
      resultCell.SetNoWrap(true);
      resultCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
      // An empty string means no width attribute is written. A null width throws
      // NullPointerException, because equals is called on it.
      if (!strWidth.equals(""))
         resultCell.SetWidth(strWidth);
      return resultCell;
   }
   
   public static HTMLTableCell AddEmptyCell(HTMLTableRow myRow, String strWidth) throws HTMLException
   {
      HTMLTableCell resultCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(resultCell);
      resultCell.SetNoWrap(true);
      resultCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
      if (!strWidth.equals(""))
         resultCell.SetWidth(strWidth);
      // The only difference from AddCell: the cell is given a non-breaking space, so it holds
      // content even with nothing else in it.
      resultCell.AddInnerHTMLString(SPACE);
      return resultCell;
   }
   
   public static HTMLTableRow AddRow(HTMLTable myTable) throws HTMLException
   {
      HTMLTableRow resultRow = new HTMLTableRow();
      resultRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
      // The row is styled with the content background class and appended at the end of the table,
      // so rows appear in the order AddRow is called.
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
