/*
 * Renders the debugging mode section of the server settings editor as HTML. Display wraps its
 * output in Begin and End HTML comments built from STR_MVC_CLASS_NAME. Between them it emits a
 * localized header and a four-row table. Two full-width explanatory rows are each followed by a
 * labeled checkbox. The first checkbox is checked from GetEnableSubportalRulesDebugMode and the
 * second from GetEnablePortletErrorsDebugMode, both read from the model cast to
 * ISetServerSettingsModelRO. Any failure is logged and rethrown as XPException with a localized
 * message.
 */
package com.lansadex.portalpages.admin.serversettings.general;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class DebuggingModeView extends EditorView 
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.serversettings.general.DebuggingModeView");
  public static final String STR_MVC_CLASS_NAME = "DebuggingModeView";

  /**
   * Builds a new view object on every call; the class holds only static fields, so instances share
   * no per-view state.
   */
  public Object Create ()
  {
    return new DebuggingModeView();
  }

  public HTMLElement Display ()
  {       
    // result gathers the begin comment, header, table and end comment in that order and is the
    // value Display returns.
    HTMLElementCollection result = new HTMLElementCollection();
    
    try {
      // Insert comment
      HTMLComment myComment = new HTMLComment("Begin: Display "+DebuggingModeView.STR_MVC_CLASS_NAME);
      result.AddInnerHTMLElement(myComment);

      // start header of main property pages table
      result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(2960, "ptmsgs_portaladminmsgs")));

      // start general properties table
      HTMLTable myTable = new HTMLTable();
      // The table is attached to result first, and all four rows are then added to it through
      // myTable.
      result.AddInnerHTMLElement(myTable);
      myTable.SetWidth("100%");
      myTable.SetBorder("0");
      myTable.SetCellPadding("5");
      myTable.SetCellSpacing("0");

      // start table row
      HTMLTableRow myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

      // start table Cell
      HTMLTableCell myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);

      // add element
      HTMLSpan mySpan = new HTMLSpan();
      myCell.AddInnerHTMLElement(mySpan);
      // A column span of 2 lets the explanatory text cover both the label column and the input
      // column of the rows below.
      myCell.SetColSpan("2");
      mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
      mySpan.AddInnerHTMLString(m_asOwner.GetString(2963, "ptmsgs_portaladminmsgs"));

      // start table row
      myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

      // start table cell
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetNoWrap(true);
      // The label cell takes half the width, while the input cell beside it is set to 100%, and
      // both are kept on one line.
      myCell.SetWidth("50%");

      // add element
      mySpan = new HTMLSpan();
      myCell.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
      mySpan.AddInnerHTMLString(m_asOwner.GetString(2961, "ptmsgs_portaladminmsgs"));

      // start table cell
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      // add elements
      myCell.SetNoWrap(true);
      myCell.SetAlign("left");
      myCell.SetWidth("100%");

      // add element
      HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, "in_cb_srdebugmode", "in_cb_srdebugmode");
      if (((ISetServerSettingsModelRO)m_model).GetEnableSubportalRulesDebugMode())
        myInput.SetChecked(true);
      myCell.AddInnerHTMLElement(myInput);
      myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
      myInput.SetValue(XPConvert.ToString(true));

      // start table row
      myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

      // start table Cell
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);

      // add element
      mySpan = new HTMLSpan();
      myCell.AddInnerHTMLElement(mySpan);
      // Second explanatory row, also spanning both columns, introducing the portlet errors
      // setting.
      myCell.SetColSpan("2");
      mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
      mySpan.AddInnerHTMLString(m_asOwner.GetString(3069, "ptmsgs_portaladminmsgs"));

      // start table row
      myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

      // start table cell
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetNoWrap(true);
      // Same label width and no-wrap setting as the first checkbox row, keeping the two rows
      // aligned.
      myCell.SetWidth("50%");

      // add element
      mySpan = new HTMLSpan();
      myCell.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
      mySpan.AddInnerHTMLString(m_asOwner.GetString(3068, "ptmsgs_portaladminmsgs"));

      // start table cell
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      // add elements
      myCell.SetNoWrap(true);
      myCell.SetAlign("left");
      myCell.SetWidth("100%");

      // add element
      myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, "in_cb_pedebugmode", "in_cb_pedebugmode");
      if (((ISetServerSettingsModelRO)m_model).GetEnablePortletErrorsDebugMode())
        myInput.SetChecked(true);
      myCell.AddInnerHTMLElement(myInput);
      myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
      myInput.SetValue(XPConvert.ToString(true));
    
      // Insert a comment to id the end of the object
      myComment = new HTMLComment("End: Display "+DebuggingModeView.STR_MVC_CLASS_NAME);
      result.AddInnerHTMLElement(myComment);

      return result;
    }
    catch (Exception fatal)
    {
      // Any exception, including a failed model cast, is logged with its message and rethrown as
      // XPException with a localized message and the original as cause.
      log.Error(fatal, "DebuggingModeView::Display The following error occured when trying to display the HTML: " + fatal.getMessage());
      throw new XPException(m_asOwner.GetString(1328, "ptmsgs_portaladminmsgs"), fatal);
    }
  }
  
  /**
   * Returns the fixed view name held in STR_MVC_CLASS_NAME, the same value used in the begin and
   * end comments.
   */
  public String GetName()
  {
    return STR_MVC_CLASS_NAME;
  }
}
