// Stand-in for the platform's IMigrationHistoryModel, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor.commonpages.migrationhistory;

public interface IMigrationHistoryModel
{
    void SetApprovedForMigration(boolean bApproved);

    /** Stores the approval for migration of the object. */
    void StoreMigrationStatus(int nClassID, int nObjectID);
}
