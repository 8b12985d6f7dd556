/*
 * Renders a one-row notice table with an error-styled message cell beside a dialogue-styled cell
 * that holds a further message and a link to the navigation model's default subportal URL. Init
 * must run first, because Display reads the owning activity space for both the navigation model
 * and every message string. An HTMLException while the table is being built is logged, and the
 * partly built table is still returned.
 */
package com.lansadex.portalpages.browsing.portletpreview;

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

public class NoMyPageAccessView 
  implements IView
{
  /**
   * Logger registered under the Portal_Browsing component; in this class it records only
   * HTML-building failures from Display.
   */
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.portletpreview.NoMyPageAccessView");

  /**
   * Same value that GetName returns.
   */
  public static final String STR_MVC_CLASS_NAME = "NoMyPageAccess";
  private AActivitySpace m_asOwner;
  private PreviewPortletModel m_asModel;

  /**
   * Factory method that returns a new view with no owner or model, so Init has to be called on the
   * result before Display.
   */
  public Object Create()
  {
    return new NoMyPageAccessView();
  }

  public HTMLElement Display()
  {
    // The owner must hold a model under the "NavigationModel" key. A missing one yields null here
    // and then a NullPointerException at the URL lookup below, which sits outside the try block.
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
      mainCell.AddInnerHTMLString(this.m_asOwner.GetString(1314, "ptmsgs_portalbrowsingmsgs"));

      mainCell = new HTMLTableCell();
      mainRow.AddInnerHTMLElement(mainCell);
      mainCell.SetStyleClass(PTStyleClass.DIALOGUE_TEXT);
      mainCell.AddInnerHTMLString(this.m_asOwner.GetString(1315, "ptmsgs_portalbrowsingmsgs"));
      // Message 1316 is passed to the anchor constructor and is also added as the anchor's inner
      // text. The href itself is set by SetHRef below.
      HTMLAnchor anchor = new HTMLAnchor(this.m_asOwner.GetString(1316, "ptmsgs_portalbrowsingmsgs"));
      mainCell.AddInnerHTMLElement(anchor);
      anchor.SetHRef(defaultURL.GetURLAsString());
      anchor.AddInnerHTMLString(this.m_asOwner.GetString(1316, "ptmsgs_portalbrowsingmsgs"));
    }
    catch (HTMLException e)
    {
      // The table is still returned, so a failure part way through leaves only the cells that were
      // added so far.
      log.Error(e, e.getMessage());
    }
    return mainTable;
  }

  public HTMLScript DisplayJavascript()
  {
    return new HTMLScript("text/javascript");
  }

  public String GetName() {
    return "NoMyPageAccess";
  }

  public void Init(IModelRO model, AActivitySpace parent)
  {
    this.m_asModel = ((PreviewPortletModel)model);
    this.m_asOwner = parent;
  }
}
