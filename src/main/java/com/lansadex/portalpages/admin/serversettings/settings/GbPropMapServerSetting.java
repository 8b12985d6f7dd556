/*
 * Supplies the admin portal's server settings option that opens the PropertyMapEditor activity
 * space at its EditorStart control, with no display page named. Its query string adds a global
 * object ID of 2 after the editorType parameter. Its link label is message 2008 of the
 * ptmsgs_portaladminmsgs bundle for the given language ID. The option reports itself viewable and
 * a standard portal option.
 */
package com.lansadex.portalpages.admin.serversettings.settings;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.portalpages.admin.serversettings.IServerSettings;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

public class GbPropMapServerSetting implements IServerSettings{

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
		return "PropertyMapEditor";
	}

	/* (non-Javadoc)
	 * @see com.lansadex.portalpages.admin.serversettings.IServerSettings#GetASQueryString()
	 */
	public String GetASQueryString() {
		String strControl = "&" +
			                "editorType" + "=" +
			                10;
		// XPConvert turns 2 into text, so the returned string is
		// "&editorType=10&globalObjectID=2".
		strControl = strControl + "&globalObjectID=" + XPConvert.ToString(2);
		return strControl;
	}

	/**
	 * Get the link title that appears in the admin portal options
	 */
	public String GetLinkText(String _strLangID) {
		IApplication app = ApplicationManager.GetInstance()
							.GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
		// The resource manager is fetched anew from the main application's caching manager on each
		// call and cast to XPResourceManager.
		XPResourceManager  rm = (XPResourceManager)app.GetCachingManager().GetEntry("ResourceManager");
		return rm.GetString(
				2008,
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
