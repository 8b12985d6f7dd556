/*
 * Renders the advanced-settings section of the web service editor as a table of checkboxes and one
 * text box, filled from the read-only model returned by IAdvSettingsPluginModelRO. Display reads
 * GetWSMode and adds checkboxes that only some modes get, then the ones every mode gets, the login
 * timeout box, more mode 2 checkboxes and the subportal checkbox. Each form field is named by a
 * string that matches one of the constants below, so the model side can read the submitted values
 * under those names. Init must run before Display because it sets the model and owner that Display
 * reads.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.WSViewHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class AdvSettingsPluginView extends EditorView
{
  private static OpenLogger log = OpenLogService.GetLogger(
    OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.webservice.plugins.AdvSettingsPluginView");

  /**
   * The form field name constants repeat the literals passed to DrawCheckBox and HTMLInput in
   * Display, so a rename must change both places or the submitted field and the constant will no
   * longer match.
   */
  public static final String STR_MVC_CLASS_NAME = "AdvSettingsPluginView";
  public static final String HTMLCHECKBOX_SEND_PAGEID = "in_cb_SendPageID";
  public static final String HTMLCHECKBOX_SEND_LOGINTOKEN = "in_cb_SendLoginToken";
  public static final String HTMLCHECKBOX_SEND_LOCALE = "in_cb_SendLocale";
  public static final String HTMLCHECKBOX_SEND_COMMUNITYACL = "in_cb_SendCommACL";
  public static final String HTMLCHECKBOX_SEND_TIMEZONE = "in_cb_SendTimezone";
  public static final String HTMLCHECKBOX_CARDSUBMIT_FILEPATH = "in_cb_CardSubmitFilePath";
  public static final String HTMLCHECKBOX_CARDSUBMIT_REMOTEUI = "in_cb_CardSubmitRemoteUI";
  public static final String HTMLCHECKBOX_SUPPORTSMIRRORING = "in_cb_SupportMirror";
  public static final String HTMLCHECKBOX_SUPPORTSACLIMPORT = "in_cb_SupportACLImport";
  public static final String HTMLINPUT_LOGINTOKEN_TIMEOUT = "in_tx_LoginTimeout";
  public static final String HTMLCHECKBOX_CARDSUBMIT_UPLOAD = "in_cb_CardSubmitUpload";
  public static final String HTMLCHECKBOX_REFRESH_BUTTON = "in_cb_RefreshButton";
  public static final String HTMLCHECKBOX_SHARED_SESSION = "in_cb_SharedSession";
  public static final String HTMLCHECKBOX_SEND_SUBPORTALID = "in_cb_SendSubportalID";
  public static final String HTMLCHECKBOX_SEND_ALIGNMENT = "in_cb_SendAlingment";
  private AActivitySpace m_asasParent;

  public Object Create()
  {
    return new AdvSettingsPluginView();
  }

  /**
   * Builds the whole section in one collection: a localized header, then one table whose rows are
   * added in the order below. Any HTMLException is logged and rethrown as an XPException carrying
   * a localized message, so the caller never gets a partly built section.
   */
  public HTMLElement Display()
  {
    HTMLElementCollection result = new HTMLElementCollection();
    try
    {
      result.AddInnerHTMLElement(super.GetHeaderView(this.m_asOwner.GetString(1033, "ptmsgs_portaladminmsgs")));

      HTMLTable myTable = WSViewHelper.AddTable(result);

      WSViewHelper.AddEmptyRow(myTable, "5");

      IAdvSettingsPluginModelRO modelRO = (IAdvSettingsPluginModelRO)this.m_model;

      // Only modes 2, 5 and 6 add extra rows here; modes 3, 4, 7 and any other value add nothing
      // and go straight on to the rows all modes share.
      switch (modelRO.GetWSMode())
      {
      case 2:
        DrawCheckBox(myTable, "in_cb_SendCommACL", "1", this.m_asOwner.GetString(1036, "ptmsgs_portaladminmsgs"), modelRO.GetSendCommunityACL());

        DrawCheckBox(myTable, "in_cb_SendPageID", "1", this.m_asOwner.GetString(1034, "ptmsgs_portaladminmsgs"), modelRO.GetSendPageID());
        break;
      case 5:
        DrawCheckBox(myTable, "in_cb_CardSubmitFilePath", "1", this.m_asOwner.GetString(1038, "ptmsgs_portaladminmsgs"), modelRO.GetCardSubmitFilePath());

        DrawCheckBox(myTable, "in_cb_CardSubmitRemoteUI", "1", this.m_asOwner.GetString(1039, "ptmsgs_portaladminmsgs"), modelRO.GetCardSubmitRemoteUI());

        DrawCheckBox(myTable, "in_cb_CardSubmitUpload", "1", this.m_asOwner.GetString(2626, "ptmsgs_portaladminmsgs"), modelRO.GetSupportsUpload());

        DrawCheckBox(myTable, "in_cb_SupportMirror", "1", this.m_asOwner.GetString(1913, "ptmsgs_portaladminmsgs"), modelRO.GetSupportsMirroring());

        DrawCheckBox(myTable, "in_cb_SupportACLImport", "1", this.m_asOwner.GetString(1914, "ptmsgs_portaladminmsgs"), modelRO.GetSupportsACLImport());

        break;
      case 6:
        DrawCheckBox(myTable, "in_cb_SendLocale", "1", this.m_asOwner.GetString(1912, "ptmsgs_portaladminmsgs"), modelRO.GetSendLocale());

        break;
      case 3:
      case 4:
      case 7:
      }

      // The timezone and login token checkboxes are drawn for every mode, after any mode-specific
      // rows.
      DrawCheckBox(myTable, "in_cb_SendTimezone", "1", this.m_asOwner.GetString(1037, "ptmsgs_portaladminmsgs"), modelRO.GetSendTimezone());

      DrawCheckBox(myTable, "in_cb_SendLoginToken", "1", this.m_asOwner.GetString(1035, "ptmsgs_portaladminmsgs"), modelRO.GetSendLoginToken());

      // The login timeout row is built by hand rather than with DrawCheckBox: an empty cell, a
      // 30-wide empty cell, then a cell holding a span with the encoded label followed by the text
      // box.
      HTMLTableRow myRow = WSViewHelper.AddRow(myTable);
      WSViewHelper.AddEmptyCell(myRow, "1");

      HTMLTableCell myCell = WSViewHelper.AddEmptyCell(myRow, "1");
      myCell.SetWidth("30");

      myCell = WSViewHelper.AddCell(myRow, "1");

      HTMLSpan mySpan = WSViewHelper.AddSpanToCell(myCell);
      mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(this.m_asOwner.GetString(1040, "ptmsgs_portaladminmsgs")) + "&nbsp;&nbsp;");

      HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, "in_tx_LoginTimeout", "");
      myInput.SetSize(3);
      myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
      // The box is left blank unless the converted timeout gives a non-null, non-empty string.
      String strSetDuration = XPConvert.ToString(modelRO.GetTokenTimeout());
      if ((null != strSetDuration) && (0 != strSetDuration.length()))
      {
        myInput.SetValue(strSetDuration);
      }

      mySpan.AddInnerHTMLElement(myInput);

      // Mode 2 is tested again here because these two checkboxes must come after the timeout row,
      // not with the other mode 2 rows.
      if (modelRO.GetWSMode() == 2)
      {
        DrawCheckBox(myTable, "in_cb_RefreshButton", "1", this.m_asOwner.GetString(2732, "ptmsgs_portaladminmsgs"), modelRO.GetRefreshButton());

        DrawCheckBox(myTable, "in_cb_SharedSession", "1", this.m_asOwner.GetString(2733, "ptmsgs_portaladminmsgs"), modelRO.GetSharedSession());
      }

      DrawCheckBox(myTable, "in_cb_SendSubportalID", "1", this.m_asOwner.GetString(2832, "ptmsgs_portaladminmsgs"), modelRO.GetSendSubportalID());

      if (modelRO.GetWSMode() == 2)
      {
        DrawCheckBox(myTable, "in_cb_SendAlingment", "1", this.m_asOwner.GetString(2833, "ptmsgs_portaladminmsgs"), modelRO.GetSendAlignment());
      }

      // These cells go onto myRow, the timeout row, even though checkbox rows have been added to
      // the table since it was created.
      WSViewHelper.AddSpacerCell(myRow, "1");

      WSViewHelper.AddEmptyCell(myRow, "1");
      WSViewHelper.AddEmptyRow(myTable, "5");
    }
    catch (HTMLException e)
    {
      log.Error(e, "AdvSettingsPluginView::Display The following error occured when trying to display the HTML: " + e.getMessage());
      throw new XPException(this.m_asOwner.GetString(1032, "ptmsgs_portaladminmsgs"), e);
    }

    return result;
  }

  /**
   * Returns an empty script element, so this section adds no client-side code of its own.
   */
  public HTMLScript DisplayJavascript()
  {
    return new HTMLScript("text/javaScript");
  }

  public String GetName()
  {
    return "AdvSettingsPluginView";
  }

  public void Init(IModelRO model, AActivitySpace parent)
  {
    super.Init(model, parent);

    this.m_asasParent = parent;
  }

  /**
   * Wraps WSViewHelper.AddSimpleCheckbox so each call site passes only the field name, value,
   * label and checked state; the fixed arguments stay the same for every checkbox. Every call in
   * Display passes "1" as the value.
   */
  private void DrawCheckBox(HTMLTable myTable, String strHTTP, String strValue, String strUI, boolean bChecked)
  {
    WSViewHelper.AddSimpleCheckbox(myTable, 5, strUI, strHTTP, strValue, bChecked, "");
  }
}
