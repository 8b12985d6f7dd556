/*
 * Supplies the admin portal's server settings option that opens the ObjPropMapEditor activity
 * space with the ObjPropMap display page at the EditorStart control. The query string is built
 * with an XPStringBuilder rather than string concatenation, but it yields the same
 * "&editorType=10". The link label is message 542 of the ptmsgs_portaladminmsgs bundle for the
 * requested language. The option reports itself viewable and a standard portal option.
 */
package com.lansadex.portalpages.admin.serversettings.settings;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.portalpages.admin.serversettings.IServerSettings;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

public class ObjPropMapServerSetting implements IServerSettings{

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
		return "ObjPropMap";
	}

	/* (non-Javadoc)
	 * @see com.lansadex.portalpages.admin.serversettings.IServerSettings#GetASName()
	 */
	public String GetASName() {
		return "ObjPropMapEditor";
	}

	/* (non-Javadoc)
	 * @see com.lansadex.portalpages.admin.serversettings.IServerSettings#GetASQueryString()
	 */
	public String GetASQueryString() {
		XPStringBuilder sbControl = new XPStringBuilder(100);
		// Appends "&", "editorType", "=" and the integer 10 in turn, producing "&editorType=10",
		// which is 14 characters.
		sbControl.Append("&").Append("editorType").Append("=").Append(10);
		return sbControl.ToString();
	}

	/**
	 * Get the link title that appears in the admin portal options
	 */
	public String GetLinkText(String _strLangID) {
		IApplication app = ApplicationManager.GetInstance()
							.GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
		XPResourceManager  rm = (XPResourceManager)app.GetCachingManager().GetEntry("ResourceManager");
		return rm.GetString(
				542,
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
