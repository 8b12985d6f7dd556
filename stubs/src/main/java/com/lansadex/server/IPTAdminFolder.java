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
    IPTQueryResult QuerySubfolders(int nProps, int nLevel, Integer p2, int nStart, int nCount, Object[][] filters);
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
