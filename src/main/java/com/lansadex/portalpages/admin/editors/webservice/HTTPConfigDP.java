/*
 * Supplies the HTTP configuration page of the web service editor. It declares three gateway
 * plug-in views (caching, prefix and settings), then selects and orders them for each web service
 * mode. Help topics use the mode read from the owner's "WebService" model. In every non-empty list
 * the prefix view comes last.
 */
package com.lansadex.portalpages.admin.editors.webservice;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public class HTTPConfigDP extends WSPluginDP
{
	public static final String STR_MVC_CLASS_NAME = "WebServiceHTTPConfigDP";

	public XPArrayList GetAllPossibleViews()
	{
		XPArrayList xpWSViews = new XPArrayList();

		xpWSViews.Add("STOR_GatewayCachingPluginView");
		xpWSViews.Add("STOR_GatewayPrefixPluginView");
		xpWSViews.Add("STOR_GatewaySettingsPluginView");

		return xpWSViews;
	}

	public String GetLeftNavString()
	{
		return m_asOwner.GetString(1188, "ptmsgs_portaladminmsgs");
	}

	protected HTMLElement GetHTMLBelowSubHeader()
	{
		return HTMLConstructHelpers.GetSubHeader(m_asOwner
				.GetString(1671, "ptmsgs_portaladminmsgs"),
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

		// Mode 2 reorders the declared list, putting settings before prefix. Modes 5 and 6 have
		// separate cases but identical lists. Modes 0, 1 and 3, and any other value, get nothing.
		switch (nWSMode)
		{
		case 2:
			xpWSViews.Add("STOR_GatewayCachingPluginView");
			xpWSViews.Add("STOR_GatewaySettingsPluginView");
			xpWSViews.Add("STOR_GatewayPrefixPluginView");
			break;
		case 4:
		case 7:
		case 8:
			xpWSViews.Add("STOR_GatewayPrefixPluginView");
			break;
		case 5:
			xpWSViews.Add("STOR_GatewaySettingsPluginView");
			xpWSViews.Add("STOR_GatewayPrefixPluginView");
			break;
		case 6:
			xpWSViews.Add("STOR_GatewaySettingsPluginView");
			xpWSViews.Add("STOR_GatewayPrefixPluginView");
			break;
		}

		return xpWSViews;
	}
	
	public String GetPluginHelpTopic() {
		WebServiceModel mParentModel = (WebServiceModel) m_asOwner
				.GetModel("WebService");

		// Get the sub plugin type
		switch (mParentModel.GetWSMode()) {
		// Modes 4, 7 and 8 share one lower-case topic name, while modes 2, 5 and 6 each have their
		// own topic. Unlisted modes fall through to null.
		case 2:
			return "PT_WebService_Portlet_Remote_HTTPConfiguration";
		case 4:
		case 7:
		case 8:
			return "PT_WebService_httpconfiguration";
		case 5:
			return "PT_WebService_Crawler_HTTPConfiguration";
		case 6:
			return "PT_WebService_Search_HTTPConfiguration";
		}

		return null;
	}
}
