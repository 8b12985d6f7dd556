/*
 * Supplies the advanced URL settings page of the web service editor. It declares three URL-related
 * plug-in views, picks which to show for each web service mode, and maps modes 2, 5 and 6 to help
 * topics using the mode held in the owner's "WebService" model. The label and sub-header come from
 * the portal admin message table by numeric id.
 */
package com.lansadex.portalpages.admin.editors.webservice;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public class AdvURLSettingsDP extends WSPluginDP
{
	public static final String STR_MVC_CLASS_NAME = "AdvURLSettingsDP";

	public XPArrayList GetAllPossibleViews()
	{
		XPArrayList xpWSViews = new XPArrayList();

		xpWSViews.Add("STOR_HelpURLPluginView");
		xpWSViews.Add("STOR_RemoteConfigPluginView");
		xpWSViews.Add("STOR_RemoteMigrationPluginView");

		return xpWSViews;
	}

	public String GetLeftNavString()
	{
		return m_asOwner.GetString(1185, "ptmsgs_portaladminmsgs");
	}

	protected HTMLElement GetHTMLBelowSubHeader()
	{
		return HTMLConstructHelpers.GetSubHeader(m_asOwner
				.GetString(1672, "ptmsgs_portaladminmsgs"),
				m_asOwner);
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/*
	 * For each of the web service mode that this dispatch controller can handle
	 */
	public XPArrayList GetOrderedViewList(int nWSMode)
	{
		XPArrayList xpWSViews = new XPArrayList();

		// Mode 2 shows all three declared views in their declared order. Modes 5 and 6 share one
		// two-view list. Any other mode yields an empty list.
		switch (nWSMode)
		{
		case 2:
			xpWSViews.Add("STOR_HelpURLPluginView");
			xpWSViews.Add("STOR_RemoteConfigPluginView");
			xpWSViews.Add("STOR_RemoteMigrationPluginView");
			break;
		case 5:
		case 6:
			xpWSViews.Add("STOR_XUIURLPluginView");
			xpWSViews.Add("STOR_RemoteConfigPluginView");
			break;
		}

		return xpWSViews;
	}
	
	public String GetPluginHelpTopic() {
		WebServiceModel mParentModel = (WebServiceModel) m_asOwner
				.GetModel("WebService");

		// Get the sub plugin type
		switch (mParentModel.GetWSMode()) {
		case 2:
			return "PT_WebService_Portlet_Remote_AdvancedURLSettings";
		case 5:
			return "PT_WebService_Crawler_AdvancedURLSettings";
		case 6:
			return "PT_WebService_Search_AdvancedURLSettings";
		}

		// Modes without a topic return null; these are the same modes for which GetOrderedViewList
		// returns an empty list.
		return null;
	}
}
