/*
 * Renders the audit manager's time and date range panel as HTML for the editor framework. Display
 * emits a localized header, then an outer table. The outer table's left cell holds a subtitle, and
 * its right cell holds a nested form table. That nested table has two rows, each pairing a
 * localized label with a date picker obtained from the model under the component names StartDP and
 * EndDP. The model must be an IAuditManagerModelRO and m_asOwner must supply the strings. Any
 * failure while building is logged and rethrown as XPException.
 */
package com.lansadex.portalpages.admin.serversettings.auditmanager;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class TimesDatesView extends EditorView
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.serversettings.auditmanager.TimesDatesView");
  public static final String STR_MVC_CLASS_NAME = "TimesDatesView";

  /**
   * Builds a new view object on every call rather than returning this; the class keeps only static
   * fields.
   */
  public Object Create ()
  {
    return new TimesDatesView();
  }

  public HTMLElement Display ()
  {
    // result collects the header and the outer table in the order they are added, and is the value
    // Display returns.
    HTMLElementCollection result = new HTMLElementCollection();
    HTMLTable myTable = new HTMLTable();

    try
    {
      // start header of main property pages table
      result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(1427, "ptmsgs_portaladminmsgs")));

      // The outer table is attached to result first and filled with rows afterwards through the
      // same reference.
      result.AddInnerHTMLElement(myTable);

      // start main property pages table
      myTable.SetBorder("1");
      myTable.SetWidth("100%");
      myTable.SetBorder("0");
      myTable.SetCellPadding("5");
      myTable.SetCellSpacing("0");

      // start table row
      HTMLTableRow myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

      // start table cell
      HTMLTableCell myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      HTMLSpan mySpan = new HTMLSpan();
      myCell.AddInnerHTMLElement(mySpan);
      myCell.SetVAlign("TOP");
      mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
      mySpan.AddInnerHTMLString(m_asOwner.GetString(1429, "ptmsgs_portaladminmsgs"));

      // start table cell
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetNoWrap(true);
      
      // start form table
      myTable = new HTMLTable();
      myCell.AddInnerHTMLElement(myTable);

      // start row
      myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
      
      // start cell
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      // add element
      mySpan = new HTMLSpan();
      myCell.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
      mySpan.AddInnerHTMLString(m_asOwner.GetString(1430, "ptmsgs_portaladminmsgs"));

      // start cell
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      // add element
      myCell.AddInnerHTMLElement((((com.lansadex.portalpages.admin.serversettings.auditmanager.IAuditManagerModelRO)m_model).GetDatePickerControlManager(1)).GetComponentHTML("StartDP")); //$NON-NLS-1$
      
      // start row
      myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

      // start cell
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetNoWrap(true);

      // add element
      mySpan = new HTMLSpan();
      myCell.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
      mySpan.AddInnerHTMLString(m_asOwner.GetString(1431, "ptmsgs_portaladminmsgs"));

      // start cell
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      // add element
      myCell.AddInnerHTMLElement((((IAuditManagerModelRO)m_model).GetDatePickerControlManager(1)).GetComponentHTML("EndDP")); //$NON-NLS-1$

      return result;
    }
    catch (Exception fatal)
    {
      // Every exception, including a failed model cast, is logged with its message, then wrapped
      // in an XPException that carries a localized message and keeps the original as its cause.
      log.Error(fatal, "TimesDatesView::Display The following error occured when trying to display the HTML: " + fatal.getMessage());
      throw new XPException(m_asOwner.GetString(1428, "ptmsgs_portaladminmsgs"), fatal);
    }
  }

  /**
   * Returns the fixed view name held in STR_MVC_CLASS_NAME.
   */
  public String GetName()
  {
    return STR_MVC_CLASS_NAME;
  }
}
