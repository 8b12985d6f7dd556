// Stand-in for the platform's IPTFilter, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTFilter extends IPTObject
{
    Object GetNewFilterItem(int p0);
    void SetPropertyFilter(IPTPropertyFilterClauses p0);
    void SetPropertyFilter(IPTPropertyFilterStatement p0);
    String GetDescription();
    IPTPropertyFilterItem GetPropertyFilter();
    String GetSearchString();
    void SetSearchString(String p0);
    int GetOperator();
    void SetOperator(int p0);
}
