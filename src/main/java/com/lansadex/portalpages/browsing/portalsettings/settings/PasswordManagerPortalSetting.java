/*
 * Describes the password-manager entry of the portal settings list. It points at the
 * PasswordManagerAS through control EditorStart with &editorType=10. Description and link text
 * come from messages 1834 and 1835 of the ptmsgs_portalbrowsingmsgs table, read on every call via
 * the main application's cached resource manager. Every other answer is a constant, and the class
 * holds no state.
 */
package com.lansadex.portalpages.browsing.portalsettings.settings;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.portalpages.browsing.portalsettings.IPortalSettings;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

public class PasswordManagerPortalSetting implements IPortalSettings
{
	public String GetDescription(String _strLangID)
	{
        IApplication pPortalPagesApp = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
        // Resolves and casts the cached ResourceManager entry on every call, the same way the
        // other settings do.
        XPResourceManager pResourceManager = (XPResourceManager) pPortalPagesApp.GetCachingManager().GetEntry("ResourceManager");
        return pResourceManager.GetString(1834, "ptmsgs_portalbrowsingmsgs", _strLangID);
	}

	public String GetImageLocation()
	{
		return null;
	}

	public String GetASControlName()
	{
		return "EditorStart";
	}

	public String GetASDPName()
	{
		return null;
	}

	public String GetASName()
	{
		return "PasswordManagerAS";
	}

	public String GetASQueryString()
	{
		//Note: if there are more than one query string parameters, 
		//use & as the delimiter. For example:
		//return &param1=somevalue&param2=someothervalue
		return "&editorType=10";
	}

	public String GetLinkText(String _strLangID)
	{
        IApplication pPortalPagesApp = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
        XPResourceManager pResourceManager = (XPResourceManager) pPortalPagesApp.GetCachingManager().GetEntry("ResourceManager");
        return pResourceManager.GetString(1835, "ptmsgs_portalbrowsingmsgs", _strLangID);
	}

	public boolean IsStandardPortalOption()
	{
		return true;
	}

	public boolean IsViewable()
	{
		// No flag backs this, so the entry reports itself viewable on every call.
		return true;
	}

	public int GetActivityRightRestriction()
	{
		return 0;
	}

	public boolean GetDisplaySetting(Object session)
	{
		// Session is never examined; the entry is shown to every user.
		return true;
	}
}
