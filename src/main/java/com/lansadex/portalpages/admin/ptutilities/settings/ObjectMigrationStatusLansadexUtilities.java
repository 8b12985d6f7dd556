/*
 * Supplies the fixed values of the "ObjectApprovalStatus" admin utility entry through
 * ILansadexUtilities; it is opened through the "EditorStart" control with the "&editorType=10"
 * fragment. Its DP name comes from ObjectApprovalStatusDP rather than a literal, following the
 * pattern of the object approval entry. GetLinkText reads a localized label from the main
 * application's cached resource manager, and the remaining methods return constants.
 */
package com.lansadex.portalpages.admin.ptutilities.settings;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.portalpages.admin.approval.ptobject.ObjectApprovalStatusDP;
import com.lansadex.portalpages.admin.ptutilities.ILansadexUtilities;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

public class ObjectMigrationStatusLansadexUtilities implements ILansadexUtilities
{

    //constructor
    public ObjectMigrationStatusLansadexUtilities()
    {
    }

    public String GetASControlName()
    {
        return "EditorStart";
    }

    public String GetASDPName()
    {
        // Whatever ObjectApprovalStatusDP.GetDefaultName returns is passed on unchanged.
        return ObjectApprovalStatusDP.GetDefaultName();
    }

    public String GetASName()
    {
        return "ObjectApprovalStatus";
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
    	// Message 2192 of "ptmsgs_portaladminmsgs", localized for _strLangID.
    	return rm.GetString(2192, "ptmsgs_portaladminmsgs", _strLangID);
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
        // ApproveDocumentsLansadexUtilities returns the same 31.
        return 31;
    }

}
