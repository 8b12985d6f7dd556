// Stand-in for the platform's IPTFederatedSearch, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTFederatedSearch
{
    IPTCardPropertyValue Add(int p0);
    Object ExecuteSimpleSearch(String p0, int p1, int p2);
    String GetLastError(int p0);
    int GetLastErrorCode(int p0);
    IPTSearchResponse GetSearchResult(int p0, IPTState p1);
}
