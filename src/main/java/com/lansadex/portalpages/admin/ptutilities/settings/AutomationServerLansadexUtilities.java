/*
 * Reports constant values for one admin utility entry through ILansadexUtilities: the
 * "AutomationServerEditor" AS, the "EditorStart" control, no DP name, the "&editorType=10"
 * fragment, both flags true and restriction 0. Only GetLinkText reaches into shared state, taking
 * its label from the resource manager cached by the main application.
 */
package com.lansadex.portalpages.admin.ptutilities.settings;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.portalpages.admin.ptutilities.ILansadexUtilities;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

public class AutomationServerLansadexUtilities implements ILansadexUtilities
{

	//constructor
    public AutomationServerLansadexUtilities()
    {
    }

    public String GetASControlName()
    {
        return "EditorStart";
    }

    public String GetASDPName()
    {
        // null rather than a DP name, so callers must check for it.
        return null;
    }

    public String GetASName()
    {
        return "AutomationServerEditor";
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
    	// Fetches message 2006 from "ptmsgs_portaladminmsgs" in the language _strLangID names.
    	return rm.GetString(2006, "ptmsgs_portaladminmsgs", _strLangID);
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
        // 0, the value most sibling entries return.
        return 0;
    }

}
