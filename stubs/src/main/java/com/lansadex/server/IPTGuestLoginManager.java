// Stand-in for the platform's IPTGuestLoginManager, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTGuestLoginManager
{
    Object OpenBySubPortalID(int nSubPortalID, boolean bLock);
    int GetGuestLoginIDFromSubPortalID(int nSubPortalID);
}
