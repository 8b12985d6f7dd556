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
    void SetFolderType(int nFolderType);
    void SetJobType(int nJobType);
    void Store();
    void UnlockObject();
    int GetClassID();
    int GetFolderType();
    Object GetInterfaces(String strInterface);
    String GetName();
    int GetObjectID();
    IPTQueryResult QueryObjects(boolean p0);
    int QuerySubfoldersCount();
    void SetDescription(String strDescription);
    void SetName(String strName);
}
