// Stand-in for the platform's IPTMigrationManager, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTMigrationManager
{
    void BulkSetMigrationStatus(int p0, int[] p1, int p2, String p3);
}
