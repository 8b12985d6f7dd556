/*
 * Describes one admin utility entry through ILansadexUtilities with fixed values. Unlike most
 * siblings, it opens the "ObjMgr" AS through the "ObjMgrSettings" control and passes folder and
 * object IDs instead of an editor type. GetLinkText reads the label from the main application's
 * cached resource manager; every other method returns a constant.
 */
package com.lansadex.portalpages.admin.ptutilities.settings;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.portalpages.admin.ptutilities.ILansadexUtilities;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

public class DefaultProfilesLansadexUtilities implements ILansadexUtilities
{

    //constructor
    public DefaultProfilesLansadexUtilities()
    {
    }

    public String GetASControlName()
    {
        return "ObjMgrSettings";
    }

    public String GetASDPName()
    {
        return null;
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.admin.ptutilities.ILansadexUtilities#GetASName()
     */
    public String GetASName()
    {
        return "ObjMgr";
    }

    /* (non-Javadoc)
     * @see com.lansadex.portalpages.admin.ptutilities.ILansadexUtilities#GetASQueryString()
     */
    public String GetASQueryString()
    {
        // The two parameters are kept separate and joined below, each preceded by an ampersand:
        // "&" + "FolderID=3" + "&" + "ObjectIDs=1" gives "&FolderID=3&ObjectIDs=1".
        String strFolderQuery = "FolderID=3";
        String strObjectQuery = "ObjectIDs=1";
        return "&" + strFolderQuery + "&" + strObjectQuery;
    }

    public String GetLinkText(String _strLangID)
    {
    	IApplication application = 
    		ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
    	XPResourceManager rm = (XPResourceManager)application.GetCachingManager().GetEntry("ResourceManager");
    	// Message 2007 in "ptmsgs_portaladminmsgs", resolved for _strLangID.
    	return rm.GetString(2007, "ptmsgs_portaladminmsgs", _strLangID);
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
        // A fixed restriction of 23 for this entry, rather than the 0 most siblings return.
        return 23;
    }

}
