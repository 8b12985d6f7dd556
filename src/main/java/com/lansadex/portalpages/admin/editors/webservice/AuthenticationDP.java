/*
 * Supplies the authentication settings page of the web service editor. It declares basic-auth,
 * credential-vault and two form-login plug-in views, selects and orders them for each web service
 * mode, and gives a help topic for the mode held in the owner's "WebService" model. The sub-header
 * and left-nav text come from the portal admin message table. GetHTMLBelowSubHeader declares
 * HTMLException, which its caller must handle.
 */
package com.lansadex.portalpages.admin.editors.webservice;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;

public class AuthenticationDP extends WSPluginDP
{
	public static final String STR_MVC_CLASS_NAME = "AuthenticationDP";

	public XPArrayList GetAllPossibleViews()
	{
		XPArrayList xpWSViews = new XPArrayList();

		xpWSViews.Add("STOR_BasicAuthPluginView");
		xpWSViews.Add("STOR_CredentialVaultPluginView");
		xpWSViews.Add("STOR_FormLoginPluginView");
		xpWSViews.Add("STOR_FormLoginFieldsPluginView");

		return xpWSViews;
	}

	/*
	 * For each of the web service mode that this dispatch controller can handle
	 */
	public XPArrayList GetOrderedViewList(int nWSMode)
	{
		XPArrayList xpWSViews = new XPArrayList();

		// Mode 2 shows all four views, with credential vault first, ahead of basic auth, unlike
		// the declared order. Modes 4 through 8 each get only the basic-auth view; mode 5 has its
		// own case but gives the same result. Modes 0, 1 and 3, and unknown values, return an
		// empty list.
		switch (nWSMode)
		{
		case 2:
			xpWSViews.Add("STOR_CredentialVaultPluginView");
			xpWSViews.Add("STOR_BasicAuthPluginView");
			xpWSViews.Add("STOR_FormLoginPluginView");
			xpWSViews.Add("STOR_FormLoginFieldsPluginView");
			break;
		case 4:
		case 6:
		case 7:
		case 8:
			xpWSViews.Add("STOR_BasicAuthPluginView");
			break;
		case 5:
			xpWSViews.Add("STOR_BasicAuthPluginView");
			break;
		}

		return xpWSViews;
	}

	public String GetLeftNavString()
	{
		return m_asOwner.GetString(2921, "ptmsgs_portaladminmsgs");
	}

	protected HTMLElement GetHTMLBelowSubHeader() throws HTMLException
	{
		return HTMLConstructHelpers.GetSubHeader(m_asOwner
				.GetString(2924, "ptmsgs_portaladminmsgs"),
				m_asOwner);
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	public String GetPluginHelpTopic() {
		WebServiceModel mParentModel = (WebServiceModel) m_asOwner
				.GetModel("WebService");

		// Get the sub plugin type
		switch (mParentModel.GetWSMode()) {
		case 2:
			return "PT_WebService_RemotePortlet_AuthSettings";
		case 4:
			return "PT_WebService_Authentication_AuthSettings";
		case 5:
			return "PT_WebService_Crawler_AuthSettings";
		case 6:
			return "PT_WebService_Search_AuthSettings";
		case 7:
			return "PT_WebService_Profile_AuthSettings";
		case 8:
			return "PT_WebService_Migration_AuthSettings";
		}

		// Mode 3 and unknown modes return null; every mode with a topic here also gets a non-empty
		// view list above.
		return null;
	}
}
