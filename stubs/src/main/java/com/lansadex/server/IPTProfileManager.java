// Stand-in for the platform's IPTProfileManager, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTProfileManager
{
    void CleanupProfileCommunity();
    void SetupProfileCommunity(int nProfileID);
    IPTQueryResult GetManagedCommunities(int nUserID);
    Object GetUserInfo(int nUserID);
    Object[][] GetUserInfoMap();
    IPTObjectProperties GetUserProperties(int nUserID, boolean bRequestEdit);
    void SetUserInfoMap(Object[][] arrUserInfoMap);
}
