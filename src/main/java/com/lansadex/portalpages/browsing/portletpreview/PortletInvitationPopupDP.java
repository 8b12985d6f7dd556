/*
 * Display page that fills the response data with the HTMLPage rendered by the owner's
 * PortletInvitationPopup view, so Init must set the owner first. It registers under the name
 * GadgetInvitationPopup, which differs from the view name it looks up.
 */
package com.lansadex.portalpages.browsing.portletpreview;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.xpshared.htmlelements.HTMLPage;

public class PortletInvitationPopupDP
  implements IDisplayPage
{
  public static final String STR_MVC_CLASS_NAME = "GadgetInvitationPopup";
  private AActivitySpace m_asOwner;

  public void Display(IWebData pageData) {
    // The cast requires the view's Display to return an HTMLPage; any other element type throws
    // ClassCastException.
    pageData.SetData((HTMLPage)this.m_asOwner.GetView("PortletInvitationPopup").Display());
  }

  public String GetName() {
    return "GadgetInvitationPopup";
  }

  public AActivitySpace GetOwner() {
    return this.m_asOwner;
  }

  public void Init(AActivitySpace parent) {
    this.m_asOwner = parent;
  }
}
