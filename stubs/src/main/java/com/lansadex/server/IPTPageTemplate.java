// Stand-in for the platform's IPTPageTemplate, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTPageTemplate
{
    void AddGadgetEx(int nPortletID, int nColumn);
    void AssignGadgetsEx(int[] arrPortletIDs, int nColumn);
    int GetPageType();
    IPTQueryResult QueryGadgets();
    void RemoveGadget(int nPortletID);
    void SetPageType(int nPageType);
    Object GetDefaultPageLocalizable();
    Object GetInterfaces(String strInterface);
    void SetJobType(int nJobType);
    void SetDefaultPageName(String strDefaultPageName);
}
