/*
 * Supplies the admin portal's server settings option that opens the SearchServerSettingsEditor
 * activity space at its EditorStart control, with no display page and the query string
 * "&editorType=10". Its link label is message 1638 of the ptmsgs_portaladminmsgs bundle for the
 * given language. It reports itself viewable and a standard portal option, and it returns a null
 * link URL.
 */
package com.lansadex.portalpages.admin.serversettings.settings;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.portalpages.admin.serversettings.IServerSettings;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

/**
 * Search server settings
 */
public class SearchServerSetting implements IServerSettings {

	public String GetASControlName() {
		return "EditorStart";
	}

	public String GetASDPName() {
		return null;
	}

	public String GetASName() {
		return "SearchServerSettingsEditor";
	}

	public String GetASQueryString() {    
		String strControl = "&"+ "editorType" + "=" + 10;
		return strControl;
	}

	public String GetLinkText(String _strLangID) {
		IApplication app = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
		XPResourceManager  rm = (XPResourceManager)app.GetCachingManager().GetEntry("ResourceManager");
		return rm.GetString(1638, "ptmsgs_portaladminmsgs", _strLangID);
	}

	public boolean IsViewable() {
		return true;
	}
	
	public String GetLinkURL(){
		return null;
	}
	
	public boolean IsStandardPortalOption(){
		return true;
	}
}
