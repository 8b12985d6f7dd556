/*
 * Describes the "SearchServerTuningEditor" admin utility entry through ILansadexUtilities with
 * fixed values: "EditorStart" control, no DP name, "&editorType=10" fragment, both flags true and
 * restriction 42. GetLinkText reads a localized label from the main application's cached resource
 * manager; everything else is constant.
 */
package com.lansadex.portalpages.admin.ptutilities.settings;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.portalpages.admin.ptutilities.ILansadexUtilities;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

public class SearchServerTuningLansadexUtilities implements ILansadexUtilities
{

	//constructor
    public SearchServerTuningLansadexUtilities()
    {
    }

    public String GetASControlName()
    {
        return "EditorStart";
    }

    public String GetASDPName()
    {
        // null rather than a DP name.
        return null;
    }

    public String GetASName()
    {
        return "SearchServerTuningEditor";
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
    	// Message 2574 in "ptmsgs_portaladminmsgs" for _strLangID.
    	return rm.GetString(2574, "ptmsgs_portaladminmsgs", _strLangID);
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
        // 42, the highest restriction value among the sibling entries.
        return 42;
    }

}
