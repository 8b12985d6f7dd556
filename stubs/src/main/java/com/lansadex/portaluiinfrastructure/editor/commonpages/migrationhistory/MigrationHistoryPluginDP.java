// Stand-in for the platform's MigrationHistoryPluginDP, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor.commonpages.migrationhistory;

public class MigrationHistoryPluginDP
{
}
