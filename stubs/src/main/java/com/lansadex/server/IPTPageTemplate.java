// Stand-in for the platform's IPTPageTemplate, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTPageTemplate
{
    void AddGadgetEx(int p0, int p1);
    void AssignGadgetsEx(int[] p0, int p1);
    int GetPageType();
    IPTQueryResult QueryGadgets();
    void RemoveGadget(int p0);
    void SetPageType(int nPageType);
    Object GetDefaultPageLocalizable();
    Object GetInterfaces(String strInterface);
    void SetJobType(int nJobType);
    void SetDefaultPageName(String strDefaultPageName);
}
