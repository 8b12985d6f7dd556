// Stand-in for the platform's IPTSiteMapLink, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTSiteMapLink
{
    int GetObjectID();
    void SetDescription(String p0);
    void SetLinkClassID(int p0);
    void SetLinkObjectID(int p0);
    void SetLinkPageID(int p0);
    void SetLinkURL(String p0);
    void SetName(String p0);
    void SetParentFolderID(int p0);
    void Store();
    String GetDescription();
    String GetLinkURL();
    String GetName();
}
