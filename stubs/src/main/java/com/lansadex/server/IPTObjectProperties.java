// Stand-in for the platform's IPTObjectProperties, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTObjectProperties
{
    IPTQueryResult GetSinglePropertyRefData(int p0, int p1);
    void SetPropertyRefData(Object[][] arrPropertyRefData);
    IPTQueryResult GetPropertyData(int p0);
    IPTQueryResult GetPropertyRefData(int p0);
    IPTQueryResult GetSinglePropertyData(int p0, int p1);
    void SetPropertyData(Object[][] arrPropertyData);
}
