// Stand-in for the platform's IPTProfilePage, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTProfilePage
{
    int GetAdminFolderID();
    Object[] GetChildSections();
    String GetDescription();
    int GetLockState();
    String GetName();
    int GetObjectID();
    void SetChildSections(Object[] arrChildSections);
    void Store();
    void UnlockObject();
    void SetName(String strName);
}
