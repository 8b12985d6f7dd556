// Stand-in for the platform's IPTSavedSearchManager, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTSavedSearchManager
{
    void AddSubscription(int nSavedSearchID, int nUserID);
    IPTSearchResponse GetCachedResponse(int nSavedSearchID);
    int[] GetContentPortletIDs();
    Object GetFollowupResults(int nSavedSearchID, int nUserID, int nSortID, int p3, IPTFilter ptFilter);
    boolean IsSubscribed(int nSavedSearchID, int nUserID);
    void RemoveSubscription(int nSavedSearchID, int nUserID);
}
