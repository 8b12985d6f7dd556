/*
 * Builds the Members page body by asking the owning activity space for two registered views,
 * "Members" and then "MembersObjectView", and stacking their output in one full-width table cell
 * with a 15 by 1 spacer between them. The banner title is the navigation model's current community
 * name, and the subtitle is message 1634 from the portal browsing bundle. Page-level JavaScript
 * comes only from the object view. PageDisplay also stores the "SiteMap" model in a field before
 * rendering.
 */
package com.lansadex.portalpages.browsing.sitemap.sitemappage;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.DirConstants;
import com.lansadex.portalpages.common.uiparts.NavigationModel;
import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class MembersDP
  extends LansadexDP
{
  private static OpenLogger log;
  public static final String STR_MVC_CLASS_NAME = "Members";
  private SiteMapModel m_asModel;
  
  public MembersDP() {}
  
  public String GetName()
  {
    return "Members";
  }
  
  public String GetSubtitleForBanner()
  {
    return m_asOwner.GetString(1634, "ptmsgs_portalbrowsingmsgs");
  }
  
  public String GetTitleForBanner()
  {
    // The model registered as "NavigationModel" must really be a NavigationModel, or this cast
    // throws ClassCastException.
    NavigationModel modelNavigation = (NavigationModel)m_asOwner.GetModel("NavigationModel");
    return modelNavigation.GetCurCommunityName();
  }
  
  public HTMLElement PageDisplay()
  {
    m_asOwner.SetHelpTopic("pt_communityknowledgedirectory_browsing");
    m_asModel = ((SiteMapModel)m_asOwner.GetModel("SiteMap"));
    HTMLElementCollection result = new HTMLElementCollection();
    

    HTMLTable table = new HTMLTable();
    table.SetWidth("100%");
    table.SetBorder("0");
    table.SetCellSpacing("10");
    table.SetCellPadding("0");
    HTMLTableRow row = new HTMLTableRow();
    table.AddInnerHTMLElement(row);
    HTMLTableCell cell = new HTMLTableCell();
    row.AddInnerHTMLElement(cell);
    // The collected views are attached to the cell only after both render, so an HTMLException
    // from either leaves the returned table with an empty cell, and the error is only logged.
    try
    {
      result.AddInnerHTMLElement(m_asOwner.GetView("Members").Display());
      

      result.AddInnerHTMLElement(DirConstants.CreateSpacerTable(15, 1));
      

      result.AddInnerHTMLElement(m_asOwner.GetView("MembersObjectView").Display());
      

      cell.AddInnerHTMLElement(result);
    }
    catch (HTMLException he)
    {
      log.Error(he, "Error in MembersDP::Display.");
    }
    return table;
  }
  
  protected HTMLScriptCollection DisplayJavaScriptFromChild()
  {
    HTMLScriptCollection scripts = new HTMLScriptCollection();
    

    scripts.AddInnerHTMLElement(m_asOwner.GetView("MembersObjectView").DisplayJavascript());
    return scripts;
  }
  
  static
  {
    // Runs once at class load and files every log entry from this class under the
    // "Portal_Browsing" component.
    log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), MembersDP.class.getCanonicalName());
  }
}
