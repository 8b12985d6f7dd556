/*
 * Read-only view of an export package's name, description and publisher, and of whether exporting
 * parent folders is enabled.
 */
package com.lansadex.portalpages.admin.ptutilities.migrationutility.exp;

import com.lansadex.portalpages.admin.ptutilities.migrationutility.IMigrationUtilityModelRO;

public interface IMigrationUtilityExportModelRO extends IMigrationUtilityModelRO
{   
    
    public String GetPackageName();
    public String GetPackageDescription();
    public String GetPublisher();
    
    public boolean IsExportParentFoldersEnabled();

}
