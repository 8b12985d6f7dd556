/*
 * Supplies the settings entry for the UserLockManager activity space. EditorStart launches it with
 * editorType=10, no data page is named, and its link label comes from the localized portal admin
 * messages.
 */
package com.lansadex.portalpages.admin.ptutilities.settings;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.portalpages.admin.ptutilities.ILansadexUtilities;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

public class UserLockManagerLansadexUtilities implements ILansadexUtilities
{

    /**
     * The constructor does nothing, because every method answers from constants or the
     * application's shared resources and the class keeps no fields.
     */
    public UserLockManagerLansadexUtilities()
    {
    }

    @Override
	public String GetASControlName()
    {
        return "EditorStart"; //$NON-NLS-1$
    }

    @Override
	public String GetASDPName()
    {
        // No data page is named, the same as SmartSortLansadexUtilities.
        return null;
    }

    @Override
	public String GetASName()
    {
        return "UserLockManager";  //$NON-NLS-1$
    }

    @Override
	public String GetASQueryString()
    {
        // The editor type matches SubPortalRulesManagerLansadexUtilities. Only the activity space
        // name and link text differ.
        String strQuery = "&editorType=10"; //$NON-NLS-1$
        return strQuery;
    }

    @Override
	public String GetLinkText(String _strLangID)
    {
        // Fetches message 2012 from ptmsgs_portaladminmsgs in the language given by _strLangID,
        // through the ResourceManager entry cached on the main application.
        IApplication application = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());

        XPResourceManager rm = (XPResourceManager)application.GetCachingManager().GetEntry("ResourceManager"); //$NON-NLS-1$

        return rm.GetString(2012, "ptmsgs_portaladminmsgs", _strLangID); //$NON-NLS-1$
    }

    @Override
	public boolean IsStandardPortalOption()
    {
        return true;
    }

    @Override
	public boolean IsViewable()
    {
        return true;
    }
    @Override
	public int GetActivityRightRestriction()
    {
        // Returns 0, where SmartSortLansadexUtilities returns 22 and
        // SubPortalRulesManagerLansadexUtilities returns 43.
        return 0;
    }
}
