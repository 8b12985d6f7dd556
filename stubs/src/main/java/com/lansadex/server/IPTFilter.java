// Stand-in for the platform's IPTFilter, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTFilter extends IPTObject
{
    Object GetNewFilterItem(int p0);
    void SetPropertyFilter(IPTPropertyFilterClauses ptPropertyFilter);
    void SetPropertyFilter(IPTPropertyFilterStatement ptPropertyFilter);
    String GetDescription();
    IPTPropertyFilterItem GetPropertyFilter();
    String GetSearchString();
    void SetSearchString(String strSearchString);
    int GetOperator();
    void SetOperator(int nOperator);
}
