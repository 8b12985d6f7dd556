/*
 * Supplies the debug settings page of the web service editor. It has three debug plug-in views,
 * and fewer of them are shown for some modes. One help topic is shared by every mode that shows
 * any view, and the help lookup reads the mode from the owner's "WebService" model. Labels come
 * from the portal admin message table.
 */
package com.lansadex.portalpages.admin.editors.webservice;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public class DebugDP extends WSPluginDP {
	public static final String STR_MVC_CLASS_NAME = "WebServiceDebugDP";

	public XPArrayList GetAllPossibleViews() {
		XPArrayList xpWSViews = new XPArrayList();

		xpWSViews.Add("STOR_DebugConfigPluginView");
		xpWSViews.Add("STOR_DebugUserPluginView");
		xpWSViews.Add("STOR_DebugPortletPluginView");

		return xpWSViews;
	}

	public String GetLeftNavString() {
		return m_asOwner.GetString(2934, "ptmsgs_portaladminmsgs");
	}

	protected HTMLElement GetHTMLBelowSubHeader() {
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(2935, "ptmsgs_portaladminmsgs"),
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

		// Views are taken from the front of the declared order: mode 2 gets all three, modes 4 to
		// 6 get the first two, and modes 7 and 8 get only the config view. Any other mode gets
		// none.
		switch (nWSMode) {
		case 2:
			xpWSViews.Add("STOR_DebugConfigPluginView");
			xpWSViews.Add("STOR_DebugUserPluginView");
			xpWSViews.Add("STOR_DebugPortletPluginView");
			break;
		case 4:
		case 5:
		case 6:
			xpWSViews.Add("STOR_DebugConfigPluginView");
			xpWSViews.Add("STOR_DebugUserPluginView");
			break;
		case 7:
		case 8:
			xpWSViews.Add("STOR_DebugConfigPluginView");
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
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			return "PT_WebService_DebugSettings";
		}

		// Modes 0, 1 and 3, and unknown values, get no views above and return null here.
		return null;
	}
}
