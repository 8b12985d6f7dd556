/*
 * Supplies the admin portal's server settings option that opens the AuditManagerEditor activity
 * space at its EditorStart control. It names no display page and passes the query string
 * "&editorType=10". Its link label is looked up per language. It reports itself viewable and a
 * standard portal option, and its link URL is null.
 */
package com.lansadex.portalpages.admin.serversettings.settings;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.portalpages.admin.serversettings.IServerSettings;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

/**
 * Audit Manager server settings
 *
 */
public class AuditManagerServerSetting implements IServerSettings{

	public String GetASControlName() {
		return "EditorStart";
	}

	public String GetASDPName() {
		return null;
	}

	public String GetASName() {
		return "AuditManagerEditor";
	}

	public String GetASQueryString() {
		String strControl = "&" +
		   "editorType" + "=" +
		   10;

		return strControl;
	}

	public String GetLinkText(String _strLangID) {
		IApplication app = ApplicationManager.GetInstance()
							.GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
		// The label is message 1637 of the ptmsgs_portaladminmsgs bundle, read through the
		// ResourceManager cache entry.
		XPResourceManager  rm = (XPResourceManager)app.GetCachingManager().GetEntry("ResourceManager");
		return rm.GetString(
				1637,
				"ptmsgs_portaladminmsgs",
				_strLangID);
	}

	public boolean IsViewable() {
		return true;
	}

	public String GetLinkURL()
	{
		return null;
	}

	public boolean IsStandardPortalOption()
	{
		return true;
	}


}
