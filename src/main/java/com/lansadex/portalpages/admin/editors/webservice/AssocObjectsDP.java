/*
 * Supplies the associated-objects page of the web service editor, which has one plug-in view. That
 * view is shown only when the owner's "WebService" model reports editor type 2, whatever the mode.
 * The help topic does depend on the mode: modes 0 and 2 through 8 share one topic.
 */
package com.lansadex.portalpages.admin.editors.webservice;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public class AssocObjectsDP extends WSPluginDP
{
	public static final String STR_MVC_CLASS_NAME = "AssocObjectsDP";

	public XPArrayList GetAllPossibleViews()
	{
		XPArrayList xpWSViews = new XPArrayList();

		xpWSViews.Add("STOR_AssocObjectsPluginView");

		return xpWSViews;
	}

	public String GetLeftNavString()
	{
		return m_asOwner.GetString(1186, "ptmsgs_portaladminmsgs");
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
		// nWSMode is never read here, so every mode gets the same list and visibility rests only
		// on the model's editor type.
		XPArrayList xpWSViews = new XPArrayList();

		// Only shown when the editor type is 2
		if (2 == ((WebServiceModel) m_asOwner
				.GetModel("WebService")).GetEditorType())
			xpWSViews.Add("STOR_AssocObjectsPluginView");

		return xpWSViews;
	}

	public String GetPluginHelpTopic() {
		WebServiceModel mParentModel = (WebServiceModel) m_asOwner
				.GetModel("WebService");

		// Get the sub plugin type
		switch (mParentModel.GetWSMode()) {
		case 0:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			return "PT_WebService_Portlet_AssociatedObjects";
		}

		// Mode 1 and any value outside 0 to 8 get null.
		return null;
	}
	
	protected HTMLElement GetHTMLBelowSubHeader() {
		return HTMLConstructHelpers.GetSubHeader(m_asOwner
				.GetString(2503, "ptmsgs_portaladminmsgs"),
				m_asOwner);
	}
}
