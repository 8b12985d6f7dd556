/*
 * Provides the fixed description of one admin utility entry through ILansadexUtilities, opening
 * the "ObjectApproval" AS with the "EditorStart" control. Its DP name is not a literal but
 * whatever ObjectApprovalDP reports as its default name. GetLinkText reads a localized label from
 * the main application's cached resource manager, and the remaining methods return constants.
 */
package com.lansadex.portalpages.admin.ptutilities.settings;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.portalpages.admin.approval.ptobject.ObjectApprovalDP;
import com.lansadex.portalpages.admin.ptutilities.ILansadexUtilities;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

public class ApproveObjectsForMigrationLansadexUtilities implements ILansadexUtilities
{

    //constructor
    public ApproveObjectsForMigrationLansadexUtilities()
    {
    }

    public String GetASControlName()
    {
        return "EditorStart";
    }

    public String GetASDPName()
    {
        // Delegates to the static default name of ObjectApprovalDP instead of repeating the
        // string, so a change there shows up here.
        return ObjectApprovalDP.GetDefaultName();
    }

    public String GetASName()
    {
        return "ObjectApproval";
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
    	// Message 2191 in "ptmsgs_portaladminmsgs", resolved for _strLangID.
    	return rm.GetString(2191, "ptmsgs_portaladminmsgs", _strLangID);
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
        // Returns 0, unlike ApproveDocumentsLansadexUtilities, which returns 31.
        return 0;
    }

}
