// Stand-in for the platform's IPTServerContext, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTServerContext
{
    IPTAccessList GetACL();
    int GetAccessLevel();
    int GetLockState();
    int GetObjectID();
    boolean LockObject();
    void SetSettings(int nSettingID, int nValue);
    void Store();
    void UnlockObject();
    int GetOwnerID();
    void SetOwnerID(int nOwnerID);
}
