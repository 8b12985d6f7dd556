/*
 * Supplies the advanced-settings page of the web service editor. It declares four plug-in view
 * names, picks which views show and in what order for a given web service mode, and gives a help
 * topic for the mode held in the owner's "WebService" model. The left-nav label and sub-header
 * text are looked up by numeric id in the portal admin message table. The view list takes the mode
 * as a parameter, while the help topic reads it from the model, so the two agree only when the
 * caller passes that model's mode.
 */
package com.lansadex.portalpages.admin.editors.webservice;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public class AdvSettingsDP extends WSPluginDP
{
	public static final String STR_MVC_CLASS_NAME = "AdvSettingsDP";

	/**
	 * Builds a new list on each call, so a caller that changes the returned list does not affect
	 * later calls.
	 */
	public XPArrayList GetAllPossibleViews()
	{
		XPArrayList xpWSViews = new XPArrayList();

		xpWSViews.Add("STOR_AdvSettingsPluginView");
		xpWSViews.Add("STOR_ActSecurityPluginView");
		xpWSViews.Add("STOR_SOAPEncodingPluginView");
		xpWSViews.Add("STOR_XUIURLPluginView");

		return xpWSViews;
	}

	public String GetLeftNavString()
	{
		return m_asOwner.GetString(1183, "ptmsgs_portaladminmsgs");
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

		// The order of the adds sets the display order: mode 2 gives advanced then security, and
		// mode 5 puts SOAP encoding between them. Modes 0 and 1, and any value not listed, fall
		// through the switch and return an empty list.
		switch (nWSMode)
		{
		case 2:
			xpWSViews.Add("STOR_AdvSettingsPluginView");
			xpWSViews.Add("STOR_ActSecurityPluginView");
			break;
		case 3:
			xpWSViews.Add("STOR_IntrinsicHelpSpacePluginView");
			xpWSViews.Add("STOR_IntrinsicProfilePluginView");
			break;
		case 4:
		case 7:
		case 8:
			xpWSViews.Add("STOR_SOAPEncodingPluginView");
			xpWSViews.Add("STOR_XUIURLPluginView");
			break;
		case 5:
			xpWSViews.Add("STOR_AdvSettingsPluginView");
			xpWSViews.Add("STOR_SOAPEncodingPluginView");
			xpWSViews.Add("STOR_ActSecurityPluginView");
			break;
		case 6:
			xpWSViews.Add("STOR_AdvSettingsPluginView");
			xpWSViews.Add("STOR_SOAPEncodingPluginView");
			break;
		}

		return xpWSViews;
	}
	
	public String GetPluginHelpTopic() {
		// The cast assumes the owner's "WebService" model is a WebServiceModel; a model of any
		// other type throws ClassCastException.
		WebServiceModel mParentModel = (WebServiceModel) m_asOwner
				.GetModel("WebService");

		// Get the sub plugin type
		switch (mParentModel.GetWSMode()) {
		case 2:
			return "PT_WebService_Portlet_Remote_AdvancedSettings";
		case 4:
			return "PT_WebService_Authentication_AdvancedSettings";
		case 5:
			return "PT_WebService_Crawler_AdvancedSettings";
		case 6:
			return "PT_WebService_Search_AdvancedSettings";
		case 7:
			return "PT_WebService_Profile_AdvancedSettings";
		case 8:
			return "PT_WebService_Migration_AdvancedSettings";
		}

		// Mode 3 and every mode not listed reach this line.
		return null;
	}
}
