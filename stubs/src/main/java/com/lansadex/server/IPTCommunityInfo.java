// Stand-in for the platform's IPTCommunityInfo, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTCommunityInfo
{
    int GetAccessLevel();
    int GetHeaderID();
    String GetName();
    int GetObjectID();
    IPTPageInfo GetPage(int nPageID);
    boolean GetSiteMapDisabled();
    int GetSiteMapRootID();
    String GetStyleSheet();
    IPTQueryResult GetSubcommunities();
    IPTQueryResult GetPages();
    Object[][] LookupPreference(String strName, int nPortletID, int nType);
}
