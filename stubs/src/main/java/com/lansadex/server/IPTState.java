// Stand-in for the platform's IPTState, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTState
{
    IPTCardPropertyValue Add(String p0, Object[] p1, int p2, boolean p3);
    IPTCardPropertyValue Add(String p0, int p1, int p2, boolean p3);
    IPTCardPropertyValue Add(String p0, String p1, int p2, boolean p3);
}
