/*
 * Supplies the admin portal's server settings option that opens the GbDocTypeMapEditor activity
 * space at its EditorStart control, with no display page named. Unlike the plain editor options,
 * its query string also carries a global object ID of 1. The link label is message 1602 of the
 * ptmsgs_portaladminmsgs bundle in the caller's language. The option reports itself viewable and a
 * standard portal option.
 */
package com.lansadex.portalpages.admin.serversettings.settings;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.portalpages.admin.serversettings.IServerSettings;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

public class GbDocTypeMapServerSetting implements IServerSettings{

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
		return "GbDocTypeMapEditor";
	}

	/* (non-Javadoc)
	 * @see com.lansadex.portalpages.admin.serversettings.IServerSettings#GetASQueryString()
	 */
	public String GetASQueryString() {
		String strControl = "&" +
			   "editorType" + "=" +
			   10;
		// The result is "&editorType=10&globalObjectID=1". It starts with an ampersand, so it
		// reads as a continuation of a query string rather than a standalone one.
		strControl = strControl + "&globalObjectID=1";
		return strControl;
	}

	/**
	 * Get the link title that appears in the admin portal options
	 */
	public String GetLinkText(String _strLangID) {
		IApplication app = ApplicationManager.GetInstance()
							.GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
		XPResourceManager  rm = (XPResourceManager)app.GetCachingManager().GetEntry("ResourceManager");
		return rm.GetString(
				1602,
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
