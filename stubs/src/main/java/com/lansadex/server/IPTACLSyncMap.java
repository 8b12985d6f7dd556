// Stand-in for the platform's IPTACLSyncMap, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTACLSyncMap
{
    void AddMapping(int nItemType, String strExternalName, String strMappedName);
    void ClearMappings(int nItemType);
    IPTQueryResult QueryMappedItems(int nItemType);
    IPTQueryResult QueryMappingsForItem(int nItemType, String strItem);
    IPTQueryResult QueryUnmappedExternalDomains(Object[][] filters);
}
