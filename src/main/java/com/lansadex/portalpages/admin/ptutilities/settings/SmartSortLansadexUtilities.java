/*
 * Describes the SmartSortEditor entry among the portal settings utilities by answering each
 * ILansadexUtilities query with a constant: the EditorStart control, no data page, a fixed query
 * string and a localized link label.
 */
package com.lansadex.portalpages.admin.ptutilities.settings;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.portalpages.admin.ptutilities.ILansadexUtilities;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

public class SmartSortLansadexUtilities implements ILansadexUtilities
{
	public String GetASControlName()
	{
		return "EditorStart"; //$NON-NLS-1$
	}

	public String GetASDPName()
	{
		// No data page name is given for this utility, unlike
		// SubPortalRulesManagerLansadexUtilities.
		return null;
	}

	public String GetASName()
	{
		return "SmartSortEditor"; //$NON-NLS-1$
	}

	public String GetASQueryString()
	{
        // The editor type, class ID and folder ID are fixed here, and bForceSaveInFolder=true is
        // sent with folderID, so every launch of this editor gets the same class and folder.
        String strQuery = "&editorType=1&classID=42&bForceSaveInFolder=true&folderID=6"; //$NON-NLS-1$
        return strQuery;
	}

	public String GetLinkText(String _strLangID)
	{
        // The main application's cached ResourceManager entry supplies message 2010 from
        // ptmsgs_portaladminmsgs in the language given by _strLangID.
        IApplication application = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());

        XPResourceManager rm = (XPResourceManager)application.GetCachingManager().GetEntry("ResourceManager"); //$NON-NLS-1$

        return rm.GetString(2010, "ptmsgs_portaladminmsgs", _strLangID); //$NON-NLS-1$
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
		return 22;
	}
}
