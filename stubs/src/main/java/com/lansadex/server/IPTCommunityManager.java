// Stand-in for the platform's IPTCommunityManager, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTCommunityManager
{
    IPTCommunityInfo CachedOpenCommunityInfo(int p0, boolean p1);
    void JoinCommunity(int p0, int p1);
    void QuitCommunity(int p0);
    Object FlushMandatoryTabsCache();
    IPTQueryResult QueryCommunitiesForGadget(int p0);
    IPTQueryResult QueryMemberships();
}
