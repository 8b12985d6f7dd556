// Stand-in for the platform's IPTObjectManager, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTObjectManager
{
    Object Open(int nObjectID, boolean bLock);
    Object Create(int nFolderID);
    void Delete(int nObjectID);
    int Clone(int nObjectID, Object oTarget);
    IPTQueryResult Query(int nProps, int nFolderID, Object oSortBy, int nStart, int nCount, Object[][] filters);
    IPTQueryResult Query(int nProps, int nFolderID, int[][] sort, Object[][] filters);
    IPTQueryResult QuerySingleObject(int nObjectID);
    boolean IsObjectAccessible(int nObjectID, int nUserID, int nAccessLevel);
    Object GetInterfaces(String strInterface);
    void ClearData(int nKey);
    Object[] DeleteObjects(int[] nObjectIDs);
    int GetManagedClassID();
    int QueryCount(int nFolderID, Object[][] filters);
    IPTQueryResult SimpleQuery(int nFolderID, int nProps);
}
