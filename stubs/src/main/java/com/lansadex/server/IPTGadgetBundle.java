// Stand-in for the platform's IPTGadgetBundle, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTGadgetBundle
{
    String GetLocalizedName();
    IPTQueryResult QueryGadgets(Object[] p0);
    void AddGadgetEx(int p0);
    void RemoveGadget(int p0);
}
