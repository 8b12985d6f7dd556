/*
 * Provides the export variant of the migration editor by fixing the mode to export before the
 * shared initialization runs and by supplying its own title and name. After the base class handles
 * page changes, it sets fixed help topics for the upload, package settings and resource selection
 * pages.
 */
package com.lansadex.portalpages.admin.ptutilities.migrationutility;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;

public class MigrationUtilityExportAS extends MigrationUtilityAS
{
	private static OpenLogger log = (OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.ptutilities.migrationutility.MigrationUtilityExportAS"));
	public static final String STR_MVC_CLASS_NAME = "MigrationUtilityExport";
    private static final String sClassName = "com.lansadex.portalpages.admin.ptutilities.migrationutility.MigrationUtilityExportAS";

    /**
     * Matches the storage key under which the base class registers the export selection model.
     */
    public static final String strStorageSelectForExport = "STOR_SelectForExport";
    public static final String SUBSPACEKEY_AYS = "EXPORT_SUBSPACEKEY_AYS";    
	
	public Object Create()
	{
		return (new MigrationUtilityExportAS());
	}

	public String GetEditorTitle()
	{
		return GetString(2773, "ptmsgs_portaladminmsgs");
	}

	public String GetName()
	{
		return "MigrationUtilityExport";
	}
	
	public void Init()
	{
		// The mode has to be set before super.Init(), because the base Init picks its pages and
		// models from it.
		m_intMode = MODE_EXPORT;
		super.Init();
    }
	
    public void SetCurrentPage(IDisplayPage page)
    {
    	super.SetCurrentPage(page);
        String sPageName = page.GetName();
        
        // These checks run after the base class, so for these three page names the topic set here
        // is the one that takes effect.
        if (sPageName.equals("MigrationAddExistingPackage"))
        	this.SetHelpTopic("PT_MigrationExport_AddExistingPackage");
        else if (sPageName.equals("MigrationExportMain"))
        	this.SetHelpTopic("PT_MigrationExport_PackageSettings");
        else if (sPageName.equals("MigrationExportPortalResources"))
        	this.SetHelpTopic("PT_ExportPortalResources_ResourcestoExport");
    }    
}
