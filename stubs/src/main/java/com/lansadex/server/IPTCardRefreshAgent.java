// Stand-in for the platform's IPTCardRefreshAgent, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTCardRefreshAgent
{
    IPTCardRefreshInfo GetCardRefreshInfo(int p0);
    void SetCardRefreshInfo(int p0, String p1);
    Object GetInterfaces(String strInterface);
}
