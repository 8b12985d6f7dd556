// Stand-in for the platform's IPTObjectPropertyMap, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTObjectPropertyMap
{
    IPTQueryResult QueryAllClassPropertyMappings(int p0);
    IPTQueryResult QueryClassPropertyMappings(int nClassID, int p1);
    void SetClassPropertyMappings(int nClassID, int[] arrPropertyIDs);
}
