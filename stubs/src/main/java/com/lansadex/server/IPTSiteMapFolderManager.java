// Stand-in for the platform's IPTSiteMapFolderManager, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTSiteMapFolderManager
{
    IPTSiteMapFolderInfo CachedOpenSiteMapFolderInfo(int nSiteMapFolderID);
    void MoveFolder(int nFolderID, int nTargetFolderID);
    Object[] RecursiveDelete(int nFolderID);
}
