/*
 * Builds an error-styled HTML block: a one-row table whose first cell holds an alert message and
 * whose second cell holds explanatory text plus a link to the default subportal. Init must run
 * before Display, because Display reads the navigation model and the localized strings through the
 * owning activity space that Init stores. Create returns a new instance each time rather than this
 * object.
 */
package com.lansadex.portalpages.browsing.myportal.communities;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.uiparts.NavigationModel;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class NoCommunityAccessView
  implements IView
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.myportal.communities.NoCommunityAccessView");
  public static final String STR_MVC_CLASS_NAME = "NoCommunityAccess";
  /**
   * Set only by Init; Display dereferences it, so calling Display before Init throws a
   * NullPointerException.
   */
  private AActivitySpace m_asOwner;

  public Object Create()
  {
    return new NoCommunityAccessView();
  }

  public HTMLElement Display()
  {
    // The model lookup and URL fetch run before the try block, so a failure there surfaces as an
    // unchecked exception instead of being logged below.
    NavigationModel navModel = (NavigationModel)this.m_asOwner.GetModel("NavigationModel");
    HTMLTable mainTable = new HTMLTable();
    ASURL defaultURL = navModel.GetDefaultSubportalURL();
    try
    {
      HTMLTableRow mainRow = new HTMLTableRow();
      mainTable.AddInnerHTMLElement(mainRow);
      HTMLTableCell mainCell = new HTMLTableCell();
      mainRow.AddInnerHTMLElement(mainCell);
      mainCell.SetStyleClass(PTStyleClass.ALERT_ERROR_TEXT);
      // Both texts come from the portal browsing message catalog by numeric id; the first cell
      // carries the alert styling and the second the ordinary dialogue styling.
      mainCell.AddInnerHTMLString(this.m_asOwner.GetString(1253, "ptmsgs_portalbrowsingmsgs"));
      mainCell = new HTMLTableCell();
      mainRow.AddInnerHTMLElement(mainCell);
      mainCell.SetStyleClass(PTStyleClass.DIALOGUE_TEXT);
      mainCell.AddInnerHTMLString(this.m_asOwner.GetString(1254, "ptmsgs_portalbrowsingmsgs"));
      // The same catalog entry supplies both the anchor's constructor argument and its visible
      // text.
      HTMLAnchor anchor = new HTMLAnchor(this.m_asOwner.GetString(1255, "ptmsgs_portalbrowsingmsgs"));
      mainCell.AddInnerHTMLElement(anchor);
      anchor.SetHRef(defaultURL.GetURLAsString());
      anchor.AddInnerHTMLString(this.m_asOwner.GetString(1255, "ptmsgs_portalbrowsingmsgs"));
    }
    catch (HTMLException e)
    {
      // An HTML construction failure is logged and the table is still returned with whatever rows
      // and cells were added before the exception.
      log.Error(e, e.getMessage());
    }
    return mainTable;
  }

  public HTMLScript DisplayJavascript()
  {
    // No client script is needed, so an empty JavaScript block is returned.
    return new HTMLScript("text/javascript");
  }

  public String GetName()
  {
    return "NoCommunityAccess";
  }

  public void Init(IModelRO model, AActivitySpace parent)
  {
    this.m_asOwner = parent;
  }
}
