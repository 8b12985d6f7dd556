// Stand-in for the platform's IPTSiteMapFolderInfo, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTSiteMapFolderInfo
{
    String GetName();
    int GetObjectID();
    IPTQueryResult QueryLinks();
    int GetAccessLevel();
}
