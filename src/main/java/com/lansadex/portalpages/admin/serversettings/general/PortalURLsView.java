/*
 * Renders the portal URLs section of the server settings editor as an HTML fragment: a header,
 * then a four-row table where each row pairs a localized label with a 50-character text input
 * prefilled from the shared settings model. Each input is keyed by a parameter constant from
 * SetServerSettingsRepostControl, and that constant is what ties the posted form field back to
 * that control. Any failure while building is logged and rethrown as an XPException carrying a
 * localized message.
 */
package com.lansadex.portalpages.admin.serversettings.general;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class PortalURLsView extends EditorView
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.serversettings.general.PortalURLsView");

  public static final String STR_MVC_CLASS_NAME = "PortalURLsView";
  public static final String HTMLSELECT_PROP_TYPE = "in_se_PropType";
  public static final String HTMLBUTTON_REPOST = "in_bu_repost";
  public static final String HTMLCHECKBOX_SAMPLE = "in_cb_sample";
  public static final String HTMLRADIO_SAMPLE = "in_ra_sample";

  public Object Create() {
    return new PortalURLsView();
  }

  /**
   * Builds a fresh element tree on every call. The header comes from the base class's
   * GetHeaderView with localized string 1341, and the table is added to the returned collection
   * right after it.
   */
  public HTMLElement Display() {
    HTMLElementCollection result = new HTMLElementCollection();
    try {
      result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(1341, "ptmsgs_portaladminmsgs")));
      HTMLTable myTable = new HTMLTable();
      result.AddInnerHTMLElement(myTable);
      myTable.SetWidth("100%");
      myTable.SetBorder("0");
      myTable.SetCellPadding("5");
      myTable.SetCellSpacing("0");
      // Each row repeats one pattern: a nowrap label cell holding a subtitle span, then a
      // left-aligned input cell at 100% width. The label column therefore shrinks to its text and
      // the inputs take the remaining width.
      HTMLTableRow myRow =  new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
      HTMLTableCell myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetNoWrap(true);
      HTMLSpan mySpan = new HTMLSpan();
      myCell.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
      mySpan.AddInnerHTMLString(m_asOwner.GetString(1342, "ptmsgs_portaladminmsgs"));
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetNoWrap(true);
      myCell.SetAlign("left");
      myCell.SetWidth("100%");
      // Both string arguments receive the same PARAM constant. Renaming it here without matching
      // SetServerSettingsRepostControl would break the link between this field and the posted
      // value.
      HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, SetServerSettingsRepostControl.PARAM_PRIMARY_WEB_SERVER_URL, SetServerSettingsRepostControl.PARAM_PRIMARY_WEB_SERVER_URL);
      myInput.SetSize(50);
      // The model is cast to the read-only settings interface. If it does not implement that
      // interface, the ClassCastException lands in the catch below and surfaces as an XPException.
      myInput.SetValue(((ISetServerSettingsModelRO)m_model).GetPrimaryWebServerURL());
      myCell.AddInnerHTMLElement(myInput);
      myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
      
      // Second row: the document display URL, labelled by string 1343 and filled from
      // GetDocumentDisplayURL.
      myRow =  new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetNoWrap(true);
      mySpan = new HTMLSpan();
      myCell.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
      mySpan.AddInnerHTMLString(m_asOwner.GetString(1343, "ptmsgs_portaladminmsgs"));
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetNoWrap(true);
      myCell.SetAlign("left");
      myCell.SetWidth("100%");
      myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, SetServerSettingsRepostControl.PARAM_DISPLAY_FILES_URL, SetServerSettingsRepostControl.PARAM_DISPLAY_FILES_URL);
      myInput.SetSize(50);
      myInput.SetValue(((ISetServerSettingsModelRO)m_model).GetDocumentDisplayURL());
      myCell.AddInnerHTMLElement(myInput);
      myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
      
      // Third row: the SOAP server URL, labelled by string 2363.
      myRow =  new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetNoWrap(true);
      mySpan = new HTMLSpan();
      myCell.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
      mySpan.AddInnerHTMLString(m_asOwner.GetString(2363, "ptmsgs_portaladminmsgs"));
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetNoWrap(true);
      myCell.SetAlign("left");
      myCell.SetWidth("100%");
      myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, SetServerSettingsRepostControl.PARAM_SOAP_SERVER_URL, SetServerSettingsRepostControl.PARAM_SOAP_SERVER_URL);
      myInput.SetSize(50);
      myInput.SetValue(((ISetServerSettingsModelRO)m_model).GetSoapServerURL());
      myCell.AddInnerHTMLElement(myInput);
      myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);

      myRow =  new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetNoWrap(true);
      mySpan = new HTMLSpan();
      myCell.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
      mySpan.AddInnerHTMLString(m_asOwner.GetString(2542, "ptmsgs_portaladminmsgs"));
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetNoWrap(true);
      myCell.SetAlign("left");
      myCell.SetWidth("100%");
      // This row holds a file path rather than a URL, but it uses the same text input type and
      // size 50 as the URL rows.
      myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, SetServerSettingsRepostControl.PARAM_SHARED_FILES_PATH, SetServerSettingsRepostControl.PARAM_SHARED_FILES_PATH);
      myInput.SetSize(50);
      myInput.SetValue(((ISetServerSettingsModelRO)m_model).GetSharedFilesPath());
      myCell.AddInnerHTMLElement(myInput);
      myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
      
      // The result is returned only after all four rows are built, so a failure part way never
      // yields a partial table.
      return result;
    } catch(Exception e) {
      // The log entry keeps the original exception and its message. The rethrown XPException shows
      // localized string 1345 and carries the original as its cause.
      log.Error(e, "PropAdvView::Display " + "The following error occured when trying to display the HTML: " + e.getMessage() );
      throw new XPException(m_asOwner.GetString(1345, "ptmsgs_portaladminmsgs"), e);
    }
  }
  
  /**
   * SetServerSettingsAS registers this view under this same constant, so the two stay matched.
   */
  public String GetName() {
    return STR_MVC_CLASS_NAME;
  }
}
