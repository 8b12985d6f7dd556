// Stand-in for the platform's IPTSiteMapLink, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTSiteMapLink
{
    int GetObjectID();
    void SetDescription(String strDescription);
    void SetLinkClassID(int nLinkClassID);
    void SetLinkObjectID(int nLinkObjectID);
    void SetLinkPageID(int nLinkPageID);
    void SetLinkURL(String strLinkURL);
    void SetName(String strName);
    void SetParentFolderID(int nParentFolderID);
    void Store();
    String GetDescription();
    String GetLinkURL();
    String GetName();
}
