/*
 * Form display page that takes its title from message 586 and shows no banner subtitle. It fills
 * its body by asking the owning activity space for the PortletInvitationJoin view and wrapping
 * that view's rendered output in an element collection.
 */
package com.lansadex.portalpages.browsing.portletpreview;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;

public class PortletInvitationJoinDP extends AFormDP
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.portletpreview.PortletInvitationJoinDP");

  /**
   * Matches both the name GetName returns and the view name looked up in PageDisplay.
   */
  public static final String STR_MVC_CLASS_NAME = "PortletInvitationJoin";

  public String GetFormTitle()
  {
    return this.m_asOwner.GetString(586, "ptmsgs_portalbrowsingmsgs");
  }

  public String GetName()
  {
    return "PortletInvitationJoin";
  }

  public String GetSubtitleForBanner()
  {
    return "";
  }

  public HTMLElement PageDisplay()
  {
    HTMLElementCollection result = new HTMLElementCollection();
    try
    {
      result.AddInnerHTMLElement(this.m_asOwner.GetView("PortletInvitationJoin").Display());
    }
    catch (HTMLException he) {
      // The collection is still returned, possibly empty, so the page renders without a body
      // instead of failing.
      log.Error(he, he.getMessage());
    }

    return result;
  }
}
