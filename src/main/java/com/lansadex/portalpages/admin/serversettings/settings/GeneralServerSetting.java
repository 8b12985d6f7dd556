/*
 * Supplies the general server settings option of the admin portal. Unlike the editor-only options,
 * it names both an activity space, SetServerSettingsAS, and a display page, SetServerSettingsDP.
 * These open at the EditorStart control with the query string "&editorType=10". The link label is
 * message 1346 of the ptmsgs_portaladminmsgs bundle in the requested language, and the option
 * reports itself viewable and a standard portal option.
 */
package com.lansadex.portalpages.admin.serversettings.settings;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.portalpages.admin.serversettings.IServerSettings;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

public class GeneralServerSetting implements IServerSettings{

	/* (non-Javadoc)
	 * @see com.lansadex.portalpages.admin.serversettings.IServerSettings#GetASControlName()
	 */
	public String GetASControlName() {
		return "EditorStart";
	}

	/* (non-Javadoc)
	 * @see com.lansadex.portalpages.admin.serversettings.IServerSettings#GetASDPName()
	 */
	public String GetASDPName() {
		return "SetServerSettingsDP";
	}

	/* (non-Javadoc)
	 * @see com.lansadex.portalpages.admin.serversettings.IServerSettings#GetASName()
	 */
	public String GetASName() {
		return "SetServerSettingsAS";
	}

	/* (non-Javadoc)
	 * @see com.lansadex.portalpages.admin.serversettings.IServerSettings#GetASQueryString()
	 */
	public String GetASQueryString() {
		// The integer 10 is concatenated as text, giving "&editorType=10", the same string the
		// other options build in several steps.
		return "&editorType=" + 10;
	}

	/* (non-Javadoc)
	 * @see com.lansadex.portalpages.admin.serversettings.IServerSettings#GetLinkText(java.lang.String)
	 */
	public String GetLinkText(String _strLangID) {
		IApplication app = ApplicationManager.GetInstance()
							.GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
		// The resource manager is looked up from the main application's cache on each call.
		XPResourceManager  rm = (XPResourceManager)app.GetCachingManager().GetEntry("ResourceManager");
		return rm.GetString(
				1346,
				"ptmsgs_portaladminmsgs",
				_strLangID);
	}

    public boolean IsViewable() {
    	return true;
    }

	/* (non-Javadoc)
	 * @see com.lansadex.portalpages.admin.serversettings.IServerSettings#IsStandardPortalOption()
	 */
	public boolean IsStandardPortalOption() {
		return true;
	}

}
