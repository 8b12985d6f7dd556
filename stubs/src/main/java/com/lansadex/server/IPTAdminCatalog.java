// Stand-in for the platform's IPTAdminCatalog, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTAdminCatalog
{
    void DeleteAdminFolder(int p0);
    void MoveAdminFolder(int p0, int p1);
    IPTAdminFolder OpenAdminFolder(int p0, boolean p1);
    Object CopyAdminFolder(int p0, int p1);
    IPTAdminFolder CreateAdminFolder(int p0, int p1);
    IPTObjectManager GetObjectManager(int p0);
    IPTAdminFolder GetRootAdminFolder();
    boolean IsAdminFolderAccessible(int p0, int p1);
    Object[] MoveObjectsBetweenAdminFolders(Object[][] p0, int p1, int p2);
}
