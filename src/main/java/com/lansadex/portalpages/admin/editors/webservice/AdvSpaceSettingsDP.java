package com.lansadex.portalpages.admin.editors.webservice;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public class AdvSpaceSettingsDP extends WSPluginDP {
	public static final String STR_MVC_CLASS_NAME = "AdvSpaceSettingsDP";

	/**
	 * Only one view is registered for this page.
	 */
	public XPArrayList GetAllPossibleViews() {
		XPArrayList xpWSViews = new XPArrayList();

		xpWSViews.Add("STOR_IntrinsicHelpSpacePluginView");

		return xpWSViews;
	}

	public String GetLeftNavString() {
		return m_asOwner.GetString(1185, "ptmsgs_portaladminmsgs");
	}

	protected HTMLElement GetHTMLBelowSubHeader() {
		return HTMLConstructHelpers.GetSubHeader(m_asOwner
				.GetString(1672, "ptmsgs_portaladminmsgs"),
				m_asOwner);
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	/*
	 * For each of the web service mode that this dispatch controller can handle
	 */
	public XPArrayList GetOrderedViewList(int nWSMode) {
		XPArrayList xpWSViews = new XPArrayList();

		// Mode 3 adds its one view; every other mode returns an empty list.
		switch (nWSMode) {
		case 3:
			xpWSViews.Add("STOR_IntrinsicHelpSpacePluginView");
			break;
		}

		return xpWSViews;
	}
	
	/**
	 * Only mode 3 has a help topic here; every other mode returns null.
	 */
	public String GetPluginHelpTopic() {
		WebServiceModel mParentModel = (WebServiceModel) m_asOwner
				.GetModel("WebService");

		// Get the sub plugin type
		switch (mParentModel.GetWSMode()) {
		case 3:
			return "PT_WebService_Portlet_Intrinsic_AdvancedSpaceSettings";
			
		}

		return null;
	}
}
