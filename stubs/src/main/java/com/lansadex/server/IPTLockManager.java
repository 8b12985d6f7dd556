// Stand-in for the platform's IPTLockManager, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTLockManager
{
    void ClearAllExpiredLocks();
    void UnlockObject(int nClassID, int nObjectID);
}
