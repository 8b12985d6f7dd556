/*
 * Describes the "LocalizedStrings" admin utility entry through ILansadexUtilities with fixed
 * values; it is opened through "EditorStart" with the "&editorType=10" fragment. It is one of the
 * few entries that returns a DP name, and that name equals its AS name. GetLinkText fetches a
 * localized label from the main application's cached resource manager.
 */
package com.lansadex.portalpages.admin.ptutilities.settings;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.portalpages.admin.ptutilities.ILansadexUtilities;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

public class LocalizedStringsLansadexUtilities implements ILansadexUtilities
{

	//constructor
    public LocalizedStringsLansadexUtilities()
    {
    }

    public String GetASControlName()
    {
    	return "EditorStart";
    }

    public String GetASDPName()
    {
        // The same string as GetASName, but held separately: changing one does not change the
        // other.
        return "LocalizedStrings";
    }

    public String GetASName()
    {
        return "LocalizedStrings";
    }

    public String GetASQueryString()
    {
        return "&editorType=10";
    }

    public String GetLinkText(String _strLangID)
    {
    	IApplication application = 
    		ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
    	XPResourceManager rm = (XPResourceManager)application.GetCachingManager().GetEntry("ResourceManager");
    	// Message 1603 in "ptmsgs_portaladminmsgs" for _strLangID.
    	return rm.GetString(1603, "ptmsgs_portaladminmsgs", _strLangID);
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
        return 0;
    }

}
