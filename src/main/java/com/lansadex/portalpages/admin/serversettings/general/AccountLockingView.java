/*
 * Renders the account locking section of the server settings editor as an HTML form and supplies
 * its client-side script. Display casts the model to ISetServerSettingsModelRO and reads four
 * values from it. It emits a header and a four-row table, each row pairing a localized label with
 * an input. The first input is a checkbox driven by GetEnableAccountLocking. The other three are
 * text fields filled from GetMinutesToTrackFailedLogins, GetNumberOfFailedLoginsAllowed and
 * GetMinutesToLockAccounts. DisplayJavascript separately returns a script defining
 * CheckNumericInputs. Both methods log any exception and rethrow it as XPException with a
 * localized message.
 */
package com.lansadex.portalpages.admin.serversettings.general;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class AccountLockingView extends EditorView
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.serversettings.general.AccountLockingView");
  public static final String STR_MVC_CLASS_NAME = "AccountLockingView";

  public Object Create ()
  {
    return new AccountLockingView();
  }

  public HTMLElement Display ()
  {
    // result receives the header, the table and a closing HTML comment, in that order, and is what
    // Display returns.
    HTMLElementCollection result = new HTMLElementCollection();

    try
    {
      // start header of main property pages table
      result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(1316, "ptmsgs_portaladminmsgs")));

      // start general properties table
      HTMLTable myTable = new HTMLTable();
      // The table is attached to result before any rows exist; rows are added afterwards through
      // myTable.
      result.AddInnerHTMLElement(myTable);
      // add elements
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
      myCell.SetNoWrap(true);
      // Only this first label cell sets a width; the labels in the later rows sit in the same
      // column.
      myCell.SetWidth("50%");

      // add element
      HTMLSpan mySpan = new HTMLSpan();
      myCell.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
      mySpan.AddInnerHTMLString(m_asOwner.GetString(1317, "ptmsgs_portaladminmsgs"));

      // start table cell
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      // add elements
      myCell.SetNoWrap(true);
      myCell.SetAlign("left");
      myCell.SetWidth("100%");

      // add element
      HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, "in_cb_eal", "in_cb_eal");
      myCell.AddInnerHTMLElement(myInput);
      myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
      myInput.SetValue(XPConvert.ToString(true));

      // Left unchecked unless the model reports account locking as enabled.
      if (((ISetServerSettingsModelRO)m_model).GetEnableAccountLocking())
        myInput.SetChecked(true);

      // start table row
      myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

      // start table cell
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetNoWrap(true);
  
      // add element
      mySpan = new HTMLSpan();
      myCell.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
      mySpan.AddInnerHTMLString(m_asOwner.GetString(1318, "ptmsgs_portaladminmsgs"));

      // start table cell
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      // add elements
      myCell.SetNoWrap(true);
      myCell.SetAlign("left");
      myCell.SetWidth("100%");

      // add element
      myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, "in_tx_mttfl", "in_tx_mttfl");
      myCell.AddInnerHTMLElement(myInput);
      myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
      myInput.SetValue(XPConvert.ToString(((ISetServerSettingsModelRO)m_model).GetMinutesToTrackFailedLogins()));

      // start table row
      myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

      // start table cell
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetNoWrap(true);
  
      // add element
      mySpan = new HTMLSpan();
      myCell.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
      mySpan.AddInnerHTMLString(m_asOwner.GetString(1319, "ptmsgs_portaladminmsgs"));

      // start table cell
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);

      // add elements
      myCell.SetNoWrap(true);
      myCell.SetAlign("left");
      myCell.SetWidth("100%");

      // add element
      myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, "in_tx_nfa", "in_tx_nfa");
      myInput.SetValue(XPConvert.ToString(((ISetServerSettingsModelRO)m_model).GetNumberOfFailedLoginsAllowed()));
      myCell.AddInnerHTMLElement(myInput);
      myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);

      // start table row
      myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

      // start table cell
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetNoWrap(true);
  
      // add element
      mySpan = new HTMLSpan();
      myCell.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
      mySpan.AddInnerHTMLString(m_asOwner.GetString(1320, "ptmsgs_portaladminmsgs"));

      // start table cell
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);

      // add elements
      myCell.SetNoWrap(true);
      myCell.SetAlign("left");
      myCell.SetWidth("100%");

      // add element
      myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, "in_tx_mtla", "in_tx_mtla");
      myCell.AddInnerHTMLElement(myInput);
      myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
      myInput.SetValue(XPConvert.ToString(((ISetServerSettingsModelRO)m_model).GetMinutesToLockAccounts()));

      // The newlines on either side keep the closing HTML comment on its own line in the page
      // source.
      result.AddInnerHTMLString("\n");
      // Insert a comment to id the end of the object
      HTMLComment myComment = new HTMLComment("End: Display PropMainView");
      result.AddInnerHTMLElement(myComment);
      result.AddInnerHTMLString("\n");
      return result;
    }
    catch (Exception fatal)
    {
      // Logs the failure with its message and rethrows as XPException with a localized message,
      // keeping the original as cause.
      log.Error(fatal, "AccountLockingView::Display The following error occured when trying to display the HTML: " + fatal.getMessage());
      throw new XPException(m_asOwner.GetString(1321, "ptmsgs_portaladminmsgs"), fatal);
    }
  }

  /**
   * Builds a script element whose body is a single CheckNumericInputs function, so pages calling
   * it get a defined function for this view.
   */
  public HTMLScript DisplayJavascript()
  {
    try
    {
      // Initial capacity 300 only presizes the buffer; the appended text fits well within it.
      XPStringBuilder sb = new XPStringBuilder(300);
      HTMLScript myScript = new HTMLScript("text/javaScript");

      // numeric input check; accepts all inputs
      sb.Append("function CheckNumericInputs()\n");
      sb.Append("{\n");
      sb.Append("  return true;\n");
      sb.Append("}\n");

      // The whole function text is inserted as one inner string of the text/javaScript script
      // element.
      myScript.AddInnerHTMLString(sb.ToString());
      return myScript;
    }
    catch (Exception fatal)
    {
      // Any failure while building the script is logged and rethrown as XPException with a
      // localized message and the original as cause.
      log.Error(fatal, "PropMainView::DisplayJavascript The following error occured when trying to display the JavaScript: " + fatal.getMessage());
      throw new XPException(m_asOwner.GetString(1322, "ptmsgs_portaladminmsgs"), fatal);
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
