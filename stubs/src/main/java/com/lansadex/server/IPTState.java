// Stand-in for the platform's IPTState, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTState
{
    IPTCardPropertyValue Add(String strName, Object[] arrValues, int p2, boolean p3);
    IPTCardPropertyValue Add(String strName, int nValue, int p2, boolean p3);
    IPTCardPropertyValue Add(String strName, Object oValue, int p2, boolean p3);
}
