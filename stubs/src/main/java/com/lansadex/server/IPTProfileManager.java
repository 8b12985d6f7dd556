// Stand-in for the platform's IPTProfileManager, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTProfileManager
{
    void CleanupProfileCommunity();
    void SetupProfileCommunity(int p0);
}
