// Stand-in for the platform's IPTSSOInfo, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTSSOInfo
{
    void SetBasicAuthName(String strBasicAuthName);
    void SetBasicAuthPassword(String strBasicAuthPassword);
}
