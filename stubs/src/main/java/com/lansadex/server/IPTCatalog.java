// Stand-in for the platform's IPTCatalog, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTCatalog
{
    IPTCard OpenCard(int p0, boolean p1);
    IPTFolder OpenFolder(int p0, boolean p1);
    IPTFolder OpenFolderByPath(String p0, boolean p1);
    IPTQueryResult QueryParentFolderIDs(int p0);
}
