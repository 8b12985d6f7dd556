/*
 * Results page keyed NetworkSearchResults_D, with the same banner title, empty subtitle and help
 * topic as the other results page. Its body comes from the view registered as
 * NetworkSearchResults_D. It does not override DisplayJavaScriptFromChild, so it adds no view
 * script of its own.
 */
package com.lansadex.portalpages.browsing.search.network;

import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public class NetworkSearchResultsDP_D extends LansadexDP
{

    public final static String STR_MVC_CLASS_NAME = "NetworkSearchResults_D";

    public NetworkSearchResultsDP_D()
    {
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public String GetSubtitleForBanner()
    {
        return "";
    }

    public String GetTitleForBanner()
    {
        return m_asOwner.GetString(796, "ptmsgs_portalbrowsingmsgs");
    }

    public void Init(AActivitySpace aactivityspace)
    {
        super.Init(aactivityspace);
        aactivityspace.SetHelpTopic("PT_FederatedSearchResults");
    }

    public HTMLElement PageDisplay()
    {
        // The view is looked up by name on every call rather than held in a field.
        return m_asOwner.GetView("NetworkSearchResults_D").Display();
    }
}
