// Stand-in for the platform's IPTSavedSearch, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTSavedSearch
{
    Object[] GetReturnProps();
    IPTSearchQuery GetSearchQuery();
    IPTSearchRequest GetSearchRequest();
    boolean GetSubscriptionEnabled();
    IPTQueryResult QueryPortletList();
    void SetReturnProps(int[] arrReturnProps);
    void SetSearchQuery(IPTSearchQuery ptSearchQuery);
    void SetSearchRequest(IPTSearchRequest ptSearchRequest);
    void SetSubscriptionEnabled(boolean bSubscriptionEnabled);
    void StoreResultPortlet(String strName, int p1, boolean p2);
}
