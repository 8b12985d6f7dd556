/*
 * Shows a list table of the objects linked to the web service, one group per object class, in the
 * fixed class order held in m_arnCLASSIDSToDisplay. Display asks the model for each class's query
 * result and hands any non-empty one to DisplayObjectList. That method writes one four-cell row
 * per object and returns how many rows it wrote. When the groups add up to zero rows, Display
 * writes a single message row instead. Init must run first, because DisplayObjectList gets the
 * parent WebService model through m_asasParent.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.WSViewHelper;
import com.lansadex.portalpages.admin.editors.webservice.WebServiceModel;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class AssocObjectsPluginView extends EditorView
{
  private static OpenLogger log = OpenLogService.GetLogger(
    OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.webservice.plugins.AssocObjectsPluginView");

  public static final String STR_MVC_CLASS_NAME = "AssocObjectsPluginView";

  /**
   * Holds the shading of the next row; it flips after each row and is never reset, so shading
   * carries on across class groups and across later Display calls.
   */
  private boolean m_bRowColor = true;

  /**
   * Sets both which classes are listed and their order; a class ID missing here is never queried.
   */
  int[] m_arnCLASSIDSToDisplay = { 43, 61, 3, 35, 46, 7 };
  private AActivitySpace m_asasParent;

  public Object Create() {
    return new AssocObjectsPluginView();
  }

  public HTMLElement Display()
  {
    HTMLElementCollection result = new HTMLElementCollection();

    try
    {
      result.AddInnerHTMLElement(super.GetHeaderView(this.m_asOwner.GetString(1042, "ptmsgs_portaladminmsgs")));

      HTMLTable myTable = WSViewHelper.AddListTable(result);

      // Four headers give the column count: an untitled icon column, then name, path and type;
      // each row in DisplayObjectList adds cells in that order.
      String[] arsHeaders = new String[4];

      arsHeaders[0] = "";

      arsHeaders[1] = this.m_asOwner.GetString(1043, "ptmsgs_portaladminmsgs");

      arsHeaders[2] = this.m_asOwner.GetString(1044, "ptmsgs_portaladminmsgs");

      arsHeaders[3] = this.m_asOwner.GetString(1915, "ptmsgs_portaladminmsgs");

      WSViewHelper.AddSimpleTableHeader(myTable, arsHeaders);

      int nItemsDisplayed = 0;

      for (int nIndex = 0; nIndex < this.m_arnCLASSIDSToDisplay.length; nIndex++)
      {
        int nCLASSID = this.m_arnCLASSIDSToDisplay[nIndex];

        IASQueryResult ptQRAssocWebServices = ((IAssocObjectsPluginModelRO)this.m_model).GetAssocObjects(nCLASSID);

        // A null result, which the model returns for one editor type, and an empty one are both
        // skipped so they add no rows.
        if ((null != ptQRAssocWebServices) && (ptQRAssocWebServices.GetCount() > 0))
        {
          nItemsDisplayed += DisplayObjectList(myTable, ptQRAssocWebServices, nCLASSID);
        }

      }

      // If no group added a row, one row spanning all four columns shows a localized message
      // instead, so the table never shows only headers.
      if (nItemsDisplayed <= 0)
      {
        HTMLTableRow myRow = WSViewHelper.AddRow(myTable);

        WSViewHelper.AddTextCell(myRow, "4", this.m_asOwner.GetString(1046, "ptmsgs_portaladminmsgs"));
      }
    }
    catch (Exception e)
    {
      log.Error(e, "AssocWebServicesView::Display The following error occured when trying to display the HTML: " + e.getMessage());
      throw new XPException(this.m_asOwner.GetString(1041, "ptmsgs_portaladminmsgs"), e);
    }

    return result;
  }

  /**
   * Writes one row per result row and returns GetCount, which Display adds to its running total.
   * Icon and type cells are looked up by class ID, the value read into strProvCLSID, and the
   * user's language from personal settings.
   */
  public int DisplayObjectList(HTMLTable parentTable, IASQueryResult ptQRtoDisplay, int nCLASSID)
  {
    int nMaxCount = ptQRtoDisplay.GetCount();

    WebServiceModel mParent = (WebServiceModel)this.m_asasParent.GetModel("WebService");

    IPTSession ptSession = mParent.GetPTSession();

    String strLangID = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", this.m_asOwner);

    for (int nRowIndex = 0; nRowIndex < nMaxCount; nRowIndex++)
    {
      HTMLTableRow myRow = WSViewHelper.AddRow(parentTable);

      String strProvCLSID = WSViewHelper.GetQRValueAsString(ptQRtoDisplay, nRowIndex, 65536);

      HTMLTableCell myCell = WSViewHelper.AddIconCell(myRow, "1", nCLASSID, strProvCLSID, strLangID);

      WSViewHelper.SetRowColor(myCell, this.m_bRowColor);

      int nObjectID = WSViewHelper.GetQRValueAsInt(ptQRtoDisplay, nRowIndex, 1);

      int nFolderID = WSViewHelper.GetQRValueAsInt(ptQRtoDisplay, nRowIndex, 2048);

      // The folder ID read from the row is turned into a folder path through the parent model's
      // session.
      String strPath = WSViewHelper.GetAdminFolderPath(ptSession, nFolderID);

      String strName = WSViewHelper.GetQRValueAsString(ptQRtoDisplay, nRowIndex, 16);

      // The name cell holds an edit link for the object; a description line follows only when the
      // field read into strDesc converts to a non-empty string.
      myCell = WSViewHelper.AddTextCell(myRow, "1", "");

      HTMLSpan mySpan = WSViewHelper.AddSpanToCell(myCell);

      mySpan.SetStyleClass(PTStyleClass.LIST_SUBTITLE);

      mySpan.AddInnerHTMLElement(WSViewHelper.MakeEditObjectLink(nCLASSID, nObjectID, strName, this.m_asOwner));

      mySpan.AddInnerHTMLString("&nbsp;");

      Object objValue = ptQRtoDisplay.GetFields(nRowIndex, 32);

      String strDesc = "";
      if (null != objValue)
      {
        strDesc = XPConvert.ToString(objValue);
      }

      if ((null != strDesc) && (strDesc.length() > 0))
      {
        mySpan = WSViewHelper.AddSpanToCell(myCell);
        mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
        mySpan.AddInnerHTMLElement(new HTMLBr());
        mySpan.AddInnerHTMLEncodedString(strDesc);
      }

      WSViewHelper.SetRowColor(myCell, this.m_bRowColor);

      myCell = WSViewHelper.AddCell(myRow, "1");
      mySpan = WSViewHelper.AddSpanToCell(myCell);
      mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
      mySpan.AddInnerHTMLEncodedString(strPath);

      mySpan.AddInnerHTMLString("&nbsp;");

      WSViewHelper.SetRowColor(myCell, this.m_bRowColor);

      myCell = WSViewHelper.AddTypeCell(myRow, "1", nCLASSID, strProvCLSID, strLangID);

      WSViewHelper.SetRowColor(myCell, this.m_bRowColor);

      // Flip the shading after all four cells are colored, so the cells of one row always share
      // one color.
      this.m_bRowColor = (!this.m_bRowColor);
    }
    return nMaxCount;
  }

  public String GetName()
  {
    return "AssocObjectsPluginView";
  }

  public void Init(IModelRO model, AActivitySpace parent)
  {
    super.Init(model, parent);

    this.m_asasParent = parent;
  }
}
