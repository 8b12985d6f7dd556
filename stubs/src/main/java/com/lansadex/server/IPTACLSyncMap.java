// Stand-in for the platform's IPTACLSyncMap, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTACLSyncMap
{
    void AddMapping(int p0, String p1, String p2);
    void ClearMappings(int p0);
    IPTQueryResult QueryMappedItems(int p0);
    IPTQueryResult QueryMappingsForItem(int p0, String p1);
    IPTQueryResult QueryUnmappedExternalDomains(Object[][] p0);
}
