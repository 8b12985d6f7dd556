// Stand-in for the platform's IPTGadgetBundle, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTGadgetBundle
{
    String GetLocalizedName();
    IPTQueryResult QueryGadgets(Object[] arrPortletTypes);
    void AddGadgetEx(int nPortletID);
    void RemoveGadget(int nPortletID);
}
