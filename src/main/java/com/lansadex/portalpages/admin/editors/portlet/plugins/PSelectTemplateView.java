package com.lansadex.portalpages.admin.editors.portlet.plugins;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.portlet.PortletViewHelper;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

////
//// A view to choose a portlet template to use.
////
public class PSelectTemplateView extends EditorView
{
  private static OpenLogger log = OpenLogService.GetLogger( 
    OpenLogService.GetComponent( "Portal_Admin" ), 
    "com.lansadex.portalpages.admin.editors.portlet.plugins.PSelectTemplateView"); 
  public static final String STR_MVC_CLASS_NAME = "PSelectTemplateView";
  /// 
  //// Used by the HTMLRadio.
  ////
  public static final String HTMLRADIO_PORTLET_CREATEFROM = "in_ra_PTCreateFrom";
  /**
   * Stripe state is kept on the instance and never reset, so a later call to DisplayObjectList
   * starts with whatever color the last row left.
   */
  protected boolean m_bRowColor = true;

  ////
  //// Creates an instance of this view.
  ///// 
  //// An instance of this view.
  ////
  public Object Create()
  {
    return new PSelectTemplateView();
  }

  ////
  //// @see EditorView.Display
  ////
  @Override
  public HTMLElement Display()
  {
    HTMLElementCollection result = new HTMLElementCollection();
    try
    {
	  result.AddInnerHTMLElement(GetHeaderView(m_asOwner.GetString(0x738, "ptmsgs_portaladminmsgs")));
      HTMLTable myTable = PortletViewHelper.AddListTable(result);

      int nResultCount = DisplayObjectList(myTable, ((IPSelectTemplateModelRO)m_model).GetAvailableTemplates());
      // Zero shown rows, including when every template was filtered out, shows a message instead
      // of an empty list.
      if (nResultCount <= 0) PortletViewHelper.AddSimpleLabel(myTable, 5, m_asOwner.GetString(0x739, "ptmsgs_portaladminmsgs"));
    }
    catch (Exception e)
    {
		log.Error(e, "PChooseSelectionView::Display The following error occured when trying to display the HTML: " + e.getMessage());
      throw new XPException(m_asOwner.GetString(0x233, "ptmsgs_portaladminmsgs"),e);
    }
    return result;
  }

  ////
  //// @return The name of the MVC class for this view.
  ////
  public String GetName()
  {
    return STR_MVC_CLASS_NAME;
  }

  ////
  //// Adds a row to the table for each template in the query result that
  //// the model allows to be shown, and returns the number of rows shown.
  ////
  public int DisplayObjectList(HTMLTable parentTable, IASQueryResult ptQRtoDisplay)
  {
    // The user's language, passed on for the template icons.
    String strLangID = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", m_asOwner);

    // for each returned row, display it.
    int nMaxCount = ptQRtoDisplay.GetCount();
    int nNotShown = 0;
    for (int nRowIndex = 0; nRowIndex < nMaxCount; nRowIndex++)
    {
      // check to see if we'll display this row, based on the model's settings and the
      // type of object in the row.
      int nAlignment = PortletViewHelper.GetQRValueAsInt(ptQRtoDisplay, nRowIndex, 524288);
      // Alignments 3 and 4 are skipped unless header and footer templates are enabled, and 5
      // unless free-form templates are. Skipped rows are counted so the returned total stays
      // right.
      if (3 == nAlignment || 4 == nAlignment)
      {
        if (false == ((IPSelectTemplateModelRO)m_model).GetShowHeaderAndFooter())
        {
          // not set to show these guys
          nNotShown++;
          continue;
        }
      }
      if (5 == nAlignment)
      {
        if (false == ((IPSelectTemplateModelRO)m_model).GetShowFreeForm())
        {
          // not set to show
          nNotShown++;
          continue;
        }
      }

      HTMLTableRow myRow = PortletViewHelper.AddRow(parentTable);
      HTMLTableCell myCell;

      int nObjectID = PortletViewHelper.GetQRValueAsInt(ptQRtoDisplay, nRowIndex, 1);
      // Preselects the stored template; the model holds 0 when none was chosen.
      boolean bSelected = nObjectID == ((IPSelectTemplateModelRO)m_model).GetPortletTemplateID();

      // radio button
      myCell = PortletViewHelper.AddCell(myRow, "1");
      // need a distinct radio for each one
      myCell.AddInnerHTMLElement(PortletViewHelper.MakeSimpleRadio("", HTMLRADIO_PORTLET_CREATEFROM, XPConvert.ToString(nObjectID), bSelected, ""));
      myCell.SetWidth("20");
      PortletViewHelper.SetRowColor(myCell, m_bRowColor);

      // icon
      String strProvCLSID = PortletViewHelper.GetQRValueAsString(ptQRtoDisplay, nRowIndex, 65536);
      myCell = PortletViewHelper.AddIconCell(myRow, "1", 61, strProvCLSID, strLangID);
      PortletViewHelper.SetRowColor(myCell, m_bRowColor);

      // name and description
      String strName = PortletViewHelper.GetQRValueAsString(ptQRtoDisplay, nRowIndex, 16);
      String strDesc = PortletViewHelper.GetQRValueAsString(ptQRtoDisplay, nRowIndex, 32);

      myCell = PortletViewHelper.AddLabelCell(myRow, "3", strName);
      HTMLSpan mySpan = PortletViewHelper.AddSpanToCell(myCell);
      mySpan.AddInnerHTMLElement(new HTMLBr());
      mySpan.AddInnerHTMLEncodedString(strDesc);
      PortletViewHelper.SetRowColor(myCell, m_bRowColor);

      // Toggled only for shown rows, so skipped templates do not break the alternation.
      m_bRowColor = !m_bRowColor;
    }

    // return the number shown
    return nMaxCount - nNotShown;
  }
}
