/*
 * Renders the preview bar form page as a full-width, borderless, single-cell table that wraps the
 * output of the view registered as PreviewCommunity. For the selection-preview and invite states
 * of the shared model, it also adds that view's join script. Both the view and the model are
 * looked up by name through the owning space on each call.
 */
package com.lansadex.portalpages.browsing.myportal.communities;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class PreviewCommunityBarDP extends AFormDP
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.myportal.communities.PreviewCommunityBarDP");
  public static final String STR_MVC_CLASS_NAME = "PreviewCommunityBar";

  public String GetFormTitle()
  {
    return this.m_asOwner.GetString(1621, "ptmsgs_portalbrowsingmsgs");
  }

  public String GetName() {
    return "PreviewCommunityBar";
  }

  public HTMLElement PageDisplay()
  {
    HTMLTable tOuter = new HTMLTable();
    try
    {
      tOuter.SetCellPadding("0");
      tOuter.SetCellSpacing("0");

      HTMLTableRow tRow = null;
      HTMLTableCell tCell = null;

      tOuter.SetWidth("100%");
      tOuter.SetBorder("0");

      tRow = new HTMLTableRow();
      tCell = new HTMLTableCell();

      tOuter.AddInnerHTMLElement(tRow);
      tRow.AddInnerHTMLElement(tCell);
      tRow.SetVAlign("TOP");

      tCell.SetVAlign("TOP");
      // The cell content comes from whichever view is registered as PreviewCommunity; an HTML
      // failure is logged and the outer table is returned as far as it was built.
      tCell.AddInnerHTMLElement(this.m_asOwner.GetView("PreviewCommunity").Display());
    }
    catch (HTMLException he)
    {
      log.Error(he, he.getMessage());
    }

    return tOuter;
  }

  protected HTMLScriptCollection DisplayJavaScriptFromChild()
  {
    PreviewCommunityBarModel asModel = (PreviewCommunityBarModel)this.m_asOwner.GetModel("PreviewCommunityBar");

    HTMLScriptCollection scripts = new HTMLScriptCollection();

    // The plain preview and the unset status 0 add no script and yield an empty collection.
    if ((asModel.IsCommunitySelectionPreviewPage()) || (asModel.IsCommunityInvitePage()))
    {
      // The cast requires the registered PreviewCommunity view to be a PreviewCommunityView.
      scripts.AddInnerHTMLElement(((PreviewCommunityView)this.m_asOwner.GetView("PreviewCommunity")).JoinCommunityInPreviewPageScript());
    }

    return scripts;
  }
}
