/*
 * Renders the editor section for regenerating the login token key: a header, a full-width
 * explanatory text row, and a row pairing a label with a button. The button submits no field of
 * its own. Its onclick posts the page back with SetServerSettingsRepostControl's update-key action
 * number, which that control turns into a call on the model. Build failures are logged and
 * rethrown as an XPException.
 */
package com.lansadex.portalpages.admin.serversettings.general;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.WSViewHelper;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class UpdateLoginTokenKeyView extends EditorView
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.serversettings.general.UpdateLoginTokenKeyView");

  public static final String STR_MVC_CLASS_NAME = "UpdateLoginTokenKeyView";
  
  public Object Create() {
    return new UpdateLoginTokenKeyView();
  }

  public HTMLElement Display() {
    HTMLElementCollection result = new HTMLElementCollection();
    try {
      result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(2136, "ptmsgs_portaladminmsgs")));
      HTMLTable myTable = WSViewHelper.AddTable(result);
      myTable.SetCellPadding("5");
      
      HTMLTableRow myRow = WSViewHelper.AddRow(myTable);
      HTMLTableCell myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
      myCell.SetVAlign("top");
      // Spanning four columns lines the explanatory text up over the next row, which is built from
      // a label, a helper cell, the button cell and a spacer.
      myCell.SetColSpan("4");
      myCell.SetHeight("3");
      HTMLSpan mySpan = new HTMLSpan();
      myCell.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
      mySpan.AddInnerHTMLString(m_asOwner.GetString(2964, "ptmsgs_portaladminmsgs"));
      
      
      myRow = WSViewHelper.AddRow(myTable);
      myCell = WSViewHelper.AddLabelCell(myRow, "1", m_asOwner.GetString(2135, "ptmsgs_portaladminmsgs"));
      myCell.SetWidth("50%");
      myCell = WSViewHelper.AddCell(myRow, "1");
      // With the action constant at 47, XPConvert.ToString yields "47" and the handler becomes
      // postToSelf(47). SetServerSettingsRepostControl's PerformAction matches that number in its
      // switch.
      String strOnClick = "postToSelf(" + XPConvert.ToString(SetServerSettingsRepostControl.POSTTOSELF_ACTION_UPDATE_KEY) + ")";
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      // The label cell and this button cell each take 50% of the width.
      myCell.SetWidth("50%");
      myCell.AddInnerHTMLElement(WSViewHelper.MakeSimpleButton(m_asOwner.GetString(2134, "ptmsgs_portaladminmsgs"), strOnClick));
      
      WSViewHelper.AddSpacerCell(myRow, "1");
      return result;
    } catch(Exception e) {
      log.Error(e, "UpdateLoginTokenKeyView::Display " + "The following error occured when trying to display the HTML: " + e.getMessage() );
      // Unlike the log line, the rethrown message is a fixed English string, not a localized one,
      // and it omits e.getMessage(). That detail travels in the attached cause instead.
      throw new XPException("UpdateLoginTokenKeyView::Display The following error occured when trying to display the HTML: ", e);
    }
  }

  /**
   * SetServerSettingsAS registers this view under this same constant, so the two must match.
   */
  public String GetName() {
    return STR_MVC_CLASS_NAME;
  }
}
