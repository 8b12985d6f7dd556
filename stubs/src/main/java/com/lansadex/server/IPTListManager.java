// Stand-in for the platform's IPTListManager, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTListManager
{
    int AddItem(Object[][] p0);
    void DeleteItem(int p0);
    IPTQueryResult QueryItems(int p0, int p1, int p2, Object[][] p3);
    void SetItem(int p0, Object[][] p1);
}
