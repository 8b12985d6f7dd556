// Stand-in for the platform's IMigrationHistoryModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor.commonpages.migrationhistory;

import com.lansadex.uiinfrastructure.activityspace.IModelRO;

/**
 * Read access to an object's migration history and status (2: approved for migration).
 */
public interface IMigrationHistoryModelRO extends IModelRO
{
    int GetCurrentMigrationStatus();

    int GetNumHistoryItems();

    MigrationHistoryItem GetHistoryItem(int nIndex);

    /** Whether the history is a space of its own rather than a page of an editor. */
    boolean IsStandalone();

    /** Whether the user may approve the object for migration. */
    boolean ShouldDisplayApproval();

    boolean IsMigrationCheckboxChecked();
}
