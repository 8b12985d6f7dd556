// Stand-in for the platform's IPTSiteMapFolderManager, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTSiteMapFolderManager
{
    IPTSiteMapFolderInfo CachedOpenSiteMapFolderInfo(int p0);
    void MoveFolder(int p0, int p1);
    Object[] RecursiveDelete(int p0);
}
