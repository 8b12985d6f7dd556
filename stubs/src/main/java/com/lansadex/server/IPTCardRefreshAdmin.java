// Stand-in for the platform's IPTCardRefreshAdmin, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTCardRefreshAdmin
{
    void SetRefreshInfo(int p0, int nObjectID, IPTCardRefreshInfo ptRefreshInfo);
}
