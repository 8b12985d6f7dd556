/*
 * Supplies the admin portal option for the tag library, opening the TagLib activity space at its
 * EditorStart control with no display page and the query string "&editorType=10". Unlike the
 * server settings options beside it, its label is message 771 from the ptmsgs_portalcommonmsgs
 * bundle rather than the admin bundle, resolved for the requested language. It reports itself
 * viewable and a standard portal option.
 */
package com.lansadex.portalpages.admin.serversettings.settings;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.portalpages.admin.serversettings.IServerSettings;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

/**
 * Tag library portal option handling
 *
 */
public class TagLibManagerServerSetting implements IServerSettings {


	public String GetASControlName() {
		return "EditorStart";
	}

	public String GetASDPName() {
		return null;
	}

	public String GetASName() {
		return "TagLib";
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
		XPResourceManager  rm = (XPResourceManager)app.GetCachingManager().GetEntry("ResourceManager");
		return rm.GetString(
				771,
				"ptmsgs_portalcommonmsgs",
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
