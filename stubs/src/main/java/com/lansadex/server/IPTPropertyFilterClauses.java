// Stand-in for the platform's IPTPropertyFilterClauses, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTPropertyFilterClauses extends IPTPropertyFilterItem
{
    void AddItem(IPTPropertyFilterStatement p0, int p1);
    void SetOperator(int nOperator);
    int GetCount();
    IPTCardPropertyValue GetItem(int p0);
    int GetOperator();
}
