// Stand-in for the platform's IPTGuestLoginManager, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTGuestLoginManager
{
    Object OpenBySubPortalID(int p0, boolean p1);
    int GetGuestLoginIDFromSubPortalID(int p0);
}
