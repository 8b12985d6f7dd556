/*
 * Supplies the alternative-devices page of the web service editor. A device-selection plug-in view
 * is shown for modes 2 and 3, and mode 2 also adds a summary URL view. A help topic is given for
 * modes 2, 3 and 5, using the mode read from the owner's "WebService" model.
 */
package com.lansadex.portalpages.admin.editors.webservice;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public class DevicesDP extends WSPluginDP
{
	public static final String STR_MVC_CLASS_NAME = "WebServiceDevicesDP";

	public XPArrayList GetAllPossibleViews()
	{
		XPArrayList xpWSViews = new XPArrayList();

		xpWSViews.Add("STOR_SelectDevicesPluginView");

		return xpWSViews;
	}

	public String GetLeftNavString()
	{
		return m_asOwner.GetString(1187, "ptmsgs_portaladminmsgs");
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

		// Mode 2 lists two views with device selection first. Mode 3 lists only device selection.
		// All other modes return an empty list.
		switch (nWSMode)
		{
		case 2:
			xpWSViews.Add("STOR_SelectDevicesPluginView");
			xpWSViews.Add("STOR_SummaryURLPluginView");
			break;
		case 3:
			xpWSViews.Add("STOR_SelectDevicesPluginView");
			break;
		}

		return xpWSViews;
	}

	protected HTMLElement GetHTMLBelowSubHeader()
	{
		return HTMLConstructHelpers.GetSubHeader(m_asOwner
				.GetString(1672, "ptmsgs_portaladminmsgs"),
				m_asOwner);
	}

	public String GetPluginHelpTopic() {
		WebServiceModel mParentModel = (WebServiceModel) m_asOwner
				.GetModel("WebService");

		// Get the sub plugin type
		switch (mParentModel.GetWSMode()) {
		case 2:
		case 3:
		case 5:
			return "PT_WebService_Portlet_AlternativeBrowsingDevices";
		}

		// Any mode other than 2, 3 and 5 returns null.
		return null;
	}
}
