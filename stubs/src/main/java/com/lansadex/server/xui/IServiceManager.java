// Stand-in for the platform's IServiceManager, which is not part of this source: only what the portal pages call.
package com.lansadex.server.xui;

import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTState;

public interface IServiceManager
{
    void Initialize(String p0);
    Object OpenXUIService(IPTSession ptSession, IPTState ptAppData, String[] p2, Object oRepositoryInfo, int nWebServiceID, int p5);
}
