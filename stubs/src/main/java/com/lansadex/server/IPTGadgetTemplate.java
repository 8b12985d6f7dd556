// Stand-in for the platform's IPTGadgetTemplate, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTGadgetTemplate
{
    IPTGadget CreateGadgetInstance(IPTSession ptSession, int nAdminFolderID, int nCommunityID);
    String GetLocalizedName();
    int GetWebServiceID();
    void SetGadgetType(int nGadgetType);
}
