// Stand-in for the platform's IPTObject, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTObject
{
    int GetClassID();
    Object GetLastModified();
    String GetLocalizedDescription();
    String GetLocalizedName();
    int GetObjectID();
    String GetName();
    String GetDescription();
    Object GetInterfaces(String p0);
    int GetOwnerID();
    void LockObject();
    void Store();
    void UnlockObject();
}
