// Stand-in for the platform's IPTCommunityManager, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTCommunityManager
{
    IPTCommunityInfo CachedOpenCommunityInfo(int nCommunityID, boolean p1);
    void JoinCommunity(int nCommunityID, int p1);
    void QuitCommunity(int nCommunityID);
    Object FlushMandatoryTabsCache();
    IPTQueryResult QueryCommunitiesForGadget(int nPortletID);
    IPTQueryResult QueryMemberships();
}
