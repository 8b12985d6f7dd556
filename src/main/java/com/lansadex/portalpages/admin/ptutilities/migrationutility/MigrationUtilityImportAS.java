/*
 * Provides the import variant of the migration editor by fixing the mode to import before the
 * shared initialization runs and by supplying its own title and name. After the base class handles
 * page changes, it sets fixed help topics for the missing dependencies, package information and
 * resource selection pages.
 */
package com.lansadex.portalpages.admin.ptutilities.migrationutility;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;

public class MigrationUtilityImportAS extends MigrationUtilityAS
{
	private static OpenLogger log = (OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.ptutilities.migrationutility.MigrationUtilityImportAS"));
	public static final String STR_MVC_CLASS_NAME = "MigrationUtilityImport";
    private static final String sClassName = "com.lansadex.portalpages.admin.ptutilities.migrationutility.MigrationUtilityImportAS";

    /**
     * Matches the storage key under which the base class registers the import selection model.
     */
    public static final String strStorageSelectForImport = "STOR_SelectForImport";
    public static final String SUBSPACEKEY_AYS = "IMPORT_SUBSPACEKEY_AYS";
	
	public Object Create()
	{
		return (new MigrationUtilityImportAS());
	}
	
	public String GetEditorTitle()
	{
		return GetString(2774, "ptmsgs_portaladminmsgs");
	}
	
	public String GetName()
	{
		return "MigrationUtilityImport";
	}
	
	public void Init()
	{
		// The mode has to be set before super.Init(), because the base Init picks its pages,
		// models and start page from it.
		m_intMode = MODE_IMPORT;
		super.Init();
    }
	
    public void SetCurrentPage(IDisplayPage page)
    {
    	super.SetCurrentPage(page);
        String sPageName = page.GetName();
        
        // These checks run after the base class, so for these three page names the topic set here
        // is the one that takes effect.
        if (sPageName.equals("MigrationDependencies"))
        	this.SetHelpTopic("PT_MigrationImport_MissingDependencies");
        else if (sPageName.equals("MigrationImportMain"))
        	this.SetHelpTopic("PT_ImportPortalResources_ResourcePackageInformation");
        else if (sPageName.equals("MigrationImportPortalResources"))
        	this.SetHelpTopic("PT_ImportPortalResources_ResourcestoImport");
    }        
}
