// Stand-in for the platform's IPTListManager, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTListManager
{
    int AddItem(Object[][] arrProperties);
    void DeleteItem(int nItemID);
    IPTQueryResult QueryItems(int p0, int p1, int p2, Object[][] filters);
    void SetItem(int nItemID, Object[][] arrProperties);
}
