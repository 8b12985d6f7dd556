// Stand-in for the platform's IPTAdminFolder, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTAdminFolder extends IPTObject
{
    IPTAccessList GetACL();
    int GetFolderLevel();
    String GetLocalizedName();
    int GetParentFolderID();
    Object[] GetParentIDs();
    String GetPath();
    IPTQueryResult GetPathAsQueryResult();
    boolean LockObject();
    IPTQueryResult QueryObjectsCount(boolean p0);
    IPTQueryResult QuerySubfolders(int p0, int p1, Integer p2, int p3, int p4, Object[][] p5);
    void SetFolderType(int p0);
    void SetJobType(int p0);
    void Store();
    void UnlockObject();
    int GetClassID();
    int GetFolderType();
    Object GetInterfaces(String p0);
    String GetName();
    int GetObjectID();
    IPTQueryResult QueryObjects(boolean p0);
    int QuerySubfoldersCount();
    void SetDescription(String p0);
    void SetName(String p0);
}
