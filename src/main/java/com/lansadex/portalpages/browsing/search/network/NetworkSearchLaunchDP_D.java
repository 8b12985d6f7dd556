/*
 * _D counterpart of the launch page, with the same banner title (message 786), empty subtitle and
 * help topic. Its body comes from the NetworkSearchLaunch_D view. Unlike the standard page, it
 * does not override DisplayJavaScriptFromChild, so no view script is added here.
 */
package com.lansadex.portalpages.browsing.search.network;

import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public class NetworkSearchLaunchDP_D extends LansadexDP
{
  public static final String STR_MVC_CLASS_NAME = "NetworkSearchLaunch_D";

  @Override
  public String GetName()
  {
    return "NetworkSearchLaunch_D";
  }
  @Override
  public void Init(AActivitySpace parent) {
	super.Init(parent);
	parent.SetHelpTopic("PT_FederatedSearch");
  }
  public String GetSubtitleForBanner() {
    return "";
  }
  public String GetTitleForBanner()
  {
    return this.m_asOwner.GetString(786, "ptmsgs_portalbrowsingmsgs");
  }

  public HTMLElement PageDisplay() {
    return this.m_asOwner.GetView("NetworkSearchLaunch_D").Display();
  }
}
