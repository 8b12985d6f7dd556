/*
 * Reports fixed values for one admin utility entry through ILansadexUtilities, pointing at the
 * "MainActivityRightsEditor" AS with the "EditorStart" control and no DP name. GetLinkText is the
 * only method that reads shared state, fetching its label from the main application's cached
 * resource manager. The rest are constants.
 */
package com.lansadex.portalpages.admin.ptutilities.settings;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.portalpages.admin.ptutilities.ILansadexUtilities;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

public class ActivitySecurityLansadexUtilities implements ILansadexUtilities
{

	//constructor
    public ActivitySecurityLansadexUtilities()
    {
    }

    
	public String GetASControlName()
	{
		return "EditorStart";
	}

	public String GetASDPName()
	{
		// No DP name for this entry; the result is null, not an empty string.
		return null;
	}

	public String GetASName()
	{
        return "MainActivityRightsEditor";
	}

	public String GetASQueryString()
	{
        String strQuery = "&editorType=10";
        return strQuery;
	}

	public String GetLinkText(String _strLangID)
	{
    	IApplication application = 
    		ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
    	XPResourceManager rm = (XPResourceManager)application.GetCachingManager().GetEntry("ResourceManager");
    	// Message 2004 from "ptmsgs_portaladminmsgs", in the language _strLangID names. The cached
    	// entry must be an XPResourceManager or the cast above throws.
    	return rm.GetString(2004, "ptmsgs_portaladminmsgs", _strLangID);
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
		// Restriction 1, the lowest nonzero value among the sibling entries.
		return 1;
	}

}
