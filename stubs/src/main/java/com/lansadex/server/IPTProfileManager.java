// Stand-in for the platform's IPTProfileManager, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTProfileManager
{
    void CleanupProfileCommunity();
    void SetupProfileCommunity(int p0);
    IPTQueryResult GetManagedCommunities(int p0);
    Object GetUserInfo(int p0);
    Object[][] GetUserInfoMap();
    IPTObjectProperties GetUserProperties(int p0, boolean p1);
    void SetUserInfoMap(Object[][] arrUserInfoMap);
}
