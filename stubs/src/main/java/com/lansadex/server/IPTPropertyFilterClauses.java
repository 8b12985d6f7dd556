// Stand-in for the platform's IPTPropertyFilterClauses, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTPropertyFilterClauses extends IPTPropertyFilterItem
{
    void AddItem(IPTPropertyFilterStatement ptStatement, int nIndex);
    void SetOperator(int nOperator);
    int GetCount();
    IPTCardPropertyValue GetItem(int nIndex);
    int GetOperator();
}
