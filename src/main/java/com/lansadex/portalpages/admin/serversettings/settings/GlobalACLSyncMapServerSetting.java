/*
 * Supplies the admin portal's server settings option that opens the GlobalACLSyncMap activity
 * space at its EditorStart control. It names no display page and passes only "&editorType=10". Its
 * link label is message 1547 of the ptmsgs_portaladminmsgs bundle for the given language. It
 * reports itself viewable and a standard portal option.
 */
package com.lansadex.portalpages.admin.serversettings.settings;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.portalpages.admin.serversettings.IServerSettings;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

public class GlobalACLSyncMapServerSetting implements IServerSettings{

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
		return null;
	}

	/* (non-Javadoc)
	 * @see com.lansadex.portalpages.admin.serversettings.IServerSettings#GetASName()
	 */
	public String GetASName() {
		return "GlobalACLSyncMap";
	}

	/* (non-Javadoc)
	 * @see com.lansadex.portalpages.admin.serversettings.IServerSettings#GetASQueryString()
	 */
	public String GetASQueryString() {
		String strControl = "&" +
			"editorType" + "=" +
			10;
		return strControl;
	}

	/**
	 * Get the link title that appears in the admin portal options
	 */
	public String GetLinkText(String _strLangID) {
		IApplication app = ApplicationManager.GetInstance()
							.GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
		// The label depends on the main application being registered under
		// AppConstants.MAIN_APPLICATION_NAME and on its cache holding a ResourceManager entry.
		// Both are fetched anew on each call.
		XPResourceManager  rm = (XPResourceManager)app.GetCachingManager().GetEntry("ResourceManager");
		return rm.GetString(
				1547,
				"ptmsgs_portaladminmsgs",
				_strLangID);
	}

	public boolean IsViewable() {
		return true;
	}
	public boolean IsStandardPortalOption()
	{
		return true;
	}

}
