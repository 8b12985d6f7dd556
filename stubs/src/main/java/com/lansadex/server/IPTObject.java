// Stand-in for the platform's IPTObject, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.XPDateTime;

public interface IPTObject extends IPTServerContext
{
    int GetClassID();
    XPDateTime GetLastModified();
    String GetLocalizedDescription();
    String GetLocalizedName();
    int GetObjectID();
    String GetName();
    String GetDescription();
    Object GetInterfaces(String strInterface);
    int GetOwnerID();
    boolean LockObject();
    void Store();
    void UnlockObject();
    int GetAdminFolderID();
    IPTObjectProperties GetObjectProperties();
    void SetAdminFolderID(int nFolderID);
    void SetDescription(String strDescription);
    void SetName(String strName);
}
