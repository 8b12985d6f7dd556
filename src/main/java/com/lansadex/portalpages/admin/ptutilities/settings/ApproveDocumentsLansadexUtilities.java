/*
 * Supplies the fixed values of one admin utility entry through ILansadexUtilities: the
 * "DocumentApproval" AS opened through "EditorStart", a named DP, the shared "&editorType=10"
 * query fragment and restriction 31. Only GetLinkText depends on runtime state, reading a
 * localized label from the resource manager cached by the main application.
 */
package com.lansadex.portalpages.admin.ptutilities.settings;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.portalpages.admin.ptutilities.ILansadexUtilities;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

public class ApproveDocumentsLansadexUtilities implements ILansadexUtilities
{

	//constructor
    public ApproveDocumentsLansadexUtilities()
    {
    }

    
	public String GetASControlName()
	{
		return "EditorStart";
	}

	public String GetASDPName()
	{
        // A literal DP name, whereas the object approval and migration status entries get theirs
        // from a DP class's GetDefaultName.
        return "DocumentApprovalDP";
	}

	public String GetASName()
	{
        return "DocumentApproval";
	}

	public String GetASQueryString()
	{
        // The leading ampersand lets this fragment follow parameters already on a query string.
        return "&editorType=10";
	}

	public String GetLinkText(String _strLangID)
	{
    	IApplication application = 
    		ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
    	XPResourceManager rm = (XPResourceManager)application.GetCachingManager().GetEntry("ResourceManager");
    	// Looks up message 2005 in "ptmsgs_portaladminmsgs" for the language _strLangID gives.
    	return rm.GetString(2005, "ptmsgs_portaladminmsgs", _strLangID);
	}

	public boolean IsStandardPortalOption()
	{
		return true;
	}

	public boolean IsViewable()
	{
		return true;
	}

	public int GetActivityRightRestriction()
	{
		// ObjectMigrationStatusLansadexUtilities returns the same 31.
		return 31;
	}

}
