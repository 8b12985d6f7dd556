// Stand-in for the platform's IPTAdminCatalog, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTAdminCatalog
{
    void DeleteAdminFolder(int nAdminFolderID);
    void MoveAdminFolder(int nAdminFolderID, int nTargetFolderID);
    IPTAdminFolder OpenAdminFolder(int nAdminFolderID, boolean bLock);
    Object CopyAdminFolder(int nAdminFolderID, int nTargetFolderID);
    IPTAdminFolder CreateAdminFolder(int nParentFolderID, int nFolderType);
    IPTObjectManager GetObjectManager(int nClassID);
    IPTAdminFolder GetRootAdminFolder();
    boolean IsAdminFolderAccessible(int nAdminFolderID, int p1);
    Object[] MoveObjectsBetweenAdminFolders(Object[][] arrObjectsToMove, int nSourceFolderID, int nTargetFolderID);
}
