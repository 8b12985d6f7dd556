/*
 * Shows the gadget description popup by handing the page built by the owner's
 * PreviewPortletDescPopupView straight to the response data. Init must store the owner before
 * Display is called.
 */
package com.lansadex.portalpages.browsing.portletpreview;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.xpshared.htmlelements.HTMLPage;

public class PreviewPortletDescPopupDP implements IDisplayPage
{
  public static final String STR_MVC_CLASS_NAME = "PreviewPortletDescPopup";
  private AActivitySpace m_asOwner;

  public void Display(IWebData pageData)
  {
    // The view's Display result is cast to HTMLPage and used as the whole response.
    HTMLPage myPage = (HTMLPage)m_asOwner.GetView("PreviewPortletDescPopupView").Display();
    pageData.SetData(myPage);
  }

  public String GetName()
  {
    return "PreviewPortletDescPopup";
  }

  public AActivitySpace GetOwner()
  {
    return m_asOwner;
  }

  public void Init(AActivitySpace asOwner)
  {
    m_asOwner = asOwner;
  }
}
