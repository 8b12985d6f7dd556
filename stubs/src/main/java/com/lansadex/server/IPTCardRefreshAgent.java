// Stand-in for the platform's IPTCardRefreshAgent, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTCardRefreshAgent
{
    IPTCardRefreshInfo GetCardRefreshInfo(int nCardID);
    void SetCardRefreshInfo(int nCardID, String strRefreshInfoXML);
    Object GetInterfaces(String strInterface);
}
