// Stand-in for the platform's IPTSavedSearchManager, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTSavedSearchManager
{
    void AddSubscription(int p0, int p1);
    IPTSearchResponse GetCachedResponse(int p0);
    int[] GetContentPortletIDs();
    Object GetFollowupResults(int p0, int p1, int p2, int p3, IPTFilter p4);
    boolean IsSubscribed(int p0, int p1);
    void RemoveSubscription(int p0, int p1);
}
