/*
 * Describes the subportal rules manager entry among the portal settings utilities with fixed
 * answers: it opens SubportalRulesManagerAS through EditorStart, names SubportalRulesManagerMainDP
 * as its data page, passes only an editor type and labels its link with a localized message.
 */
package com.lansadex.portalpages.admin.ptutilities.settings;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.portalpages.admin.ptutilities.ILansadexUtilities;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

public class SubPortalRulesManagerLansadexUtilities implements ILansadexUtilities
{
	public String GetASControlName()
	{
		return "EditorStart"; //$NON-NLS-1$
	}

	public String GetASDPName()
	{
		return "SubportalRulesManagerMainDP"; //$NON-NLS-1$
	}

	public String GetASName()
	{
		return "SubportalRulesManagerAS"; //$NON-NLS-1$
	}

	public String GetASQueryString()
	{
		// This uses the same editor type as UserLockManagerLansadexUtilities, so the two differ
		// only in the activity space they open.
		String strEdiorTypeQuery = "&editorType=10"; //$NON-NLS-1$
		return strEdiorTypeQuery;
	}

	public String GetLinkText(String _strLangID)
	{
        // Resolves the label the same way as the other settings utilities, reading message 2888
        // from the ptmsgs_portaladminmsgs bundle for the given language ID through the main
        // application's cached ResourceManager.
        IApplication application = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());

        XPResourceManager rm = (XPResourceManager)application.GetCachingManager().GetEntry("ResourceManager"); //$NON-NLS-1$

        return rm.GetString(2888, "ptmsgs_portaladminmsgs", _strLangID); //$NON-NLS-1$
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
		return 43;
	}
}
