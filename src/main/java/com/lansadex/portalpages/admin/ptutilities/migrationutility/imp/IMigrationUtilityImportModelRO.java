/*
 * A read-only view of the import options: four boolean flags that ImportSettingsView reads to set
 * the starting state of its checkboxes.
 */
package com.lansadex.portalpages.admin.ptutilities.migrationutility.imp;

import com.lansadex.portalpages.admin.ptutilities.migrationutility.IMigrationUtilityModelRO;

public interface IMigrationUtilityImportModelRO extends IMigrationUtilityModelRO
{
	public boolean GetImportACLs();

	public boolean GetRememberDependencySettings();
	
	public boolean GetOverwriteRemoteServers();
	
	public boolean GetCreateNewObjectInstances();
}
