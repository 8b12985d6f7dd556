// Stand-in for the platform's IPTFederatedSearch, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTFederatedSearch
{
    IPTCardPropertyValue Add(int nSourceID);
    Object ExecuteSimpleSearch(String strText, int nStart, int nCount);
    String GetLastError(int nSourceID);
    int GetLastErrorCode(int nSourceID);
    IPTSearchResponse GetSearchResult(int nSourceID, IPTState ptAppData);
}
