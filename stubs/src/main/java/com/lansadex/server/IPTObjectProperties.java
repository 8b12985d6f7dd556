// Stand-in for the platform's IPTObjectProperties, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTObjectProperties
{
    IPTQueryResult GetSinglePropertyRefData(int nPropertyID, int p1);
    void SetPropertyRefData(Object[][] arrPropertyRefData);
    IPTQueryResult GetPropertyData(int nPropertyID);
    IPTQueryResult GetPropertyRefData(int nPropertyID);
    IPTQueryResult GetSinglePropertyData(int nPropertyID, int p1);
    void SetPropertyData(Object[][] arrPropertyData);
}
