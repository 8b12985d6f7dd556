// Stand-in for the platform's IPTExternalOperation, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTExternalOperation
{
    String GetCommandLine();
    int GetTimeout();
    void SetCommandLine(String strCommandLine);
    void SetTimeout(int nTimeout);
}
