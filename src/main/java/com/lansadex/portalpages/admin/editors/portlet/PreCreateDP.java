package com.lansadex.portalpages.admin.editors.portlet;

import com.lansadex.openfoundation.util.XPArrayList;

/**
 * Portlet pre creation navigator.
 *
 * This PagePlugin class is a navigator that presents the user with the view
 * from which to select the desired Portlet template.
*/
public class PreCreateDP extends PPluginDP {

	/** The constant representing a string name for this PDispatcher. */
	public static final String STR_MVC_CLASS_NAME = "PortletPreCreate";

	/** Required by DP.  Nav panel element name, also used to find panel
		help. */
	public String GetLeftNavString()
	{
		return m_asOwner.GetString(1857, "ptmsgs_portaladminmsgs");
	}

	/** Returns the name of this subview. */
	@Override
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/** Returns the ordered list of views for this DP. */
	@Override
	public XPArrayList GetOrderedViewList(int nPMode)
	{
		XPArrayList xpPViews = new XPArrayList();

		// Only pmode 0 has a view, the template selection view; any other pmode gives an empty
		// list.
		switch( nPMode )
		{
			case 0:
				xpPViews.Add("STOR_PSelectTemplateView");
				break;

			default:
				break;
		}

		return xpPViews;
	}

	/** Get the name of the header view that this dispatcher should use. */
	protected String GetEditorHeaderViewName() {
		// The header comes from PortletEditorHeaderView, which supplies the Next, Done and Cancel
		// buttons.
		return PortletEditorHeaderView.STR_MVC_CLASS_NAME;
	}

	/** @return Help file sharedid */
	@Override
	public String GetPluginHelpTopic()
	{
		return "PT_Portlet_ChoosePorletTemplate";
	}
}
