/*
 * Supplies the preferences data plugin of the web service editor: a fixed name, the full set of
 * preference view identifiers, an ordered subset chosen by web service mode, a left-nav label and
 * sub-header taken from the admin message catalog, and a help topic chosen from the parent model's
 * mode. GetOrderedViewList and GetPluginHelpTopic switch on the same modes, 2, 3, 5 and 6. Any
 * other mode yields an empty view list and a null help topic.
 */
package com.lansadex.portalpages.admin.editors.webservice;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public class PrefsDP extends WSPluginDP
{
	public static final String STR_MVC_CLASS_NAME = "WebServicePrefsDP";

	// Public Interface
	// -----------------------------------------------------------------------------------------

	/**
	 * Method GetName.
	 * @return String
	 */
    public String GetName()
    {
       return(STR_MVC_CLASS_NAME);
    }

	/**
	 * Method GetAllPossibleViews.
	 * @return XPArrayList
	 */
	public XPArrayList GetAllPossibleViews()
	{
		// Every identifier that GetOrderedViewList can return for any mode appears in this list,
		// so it is a superset of each ordered list.
		XPArrayList  xpWSViews = new XPArrayList();

		xpWSViews.Add("STOR_AdminPrefsPluginView");
		xpWSViews.Add("STOR_UserPrefsPluginView");
		xpWSViews.Add("STOR_UserPrefsListPluginView");
		xpWSViews.Add("STOR_CommunityPrefsPluginView");
		xpWSViews.Add("STOR_CommunityPrefsListPluginView");
		xpWSViews.Add("STOR_IntrinsicAdminPrefsPluginView");
		xpWSViews.Add("STOR_IntrinsicUserPrefsPluginView");
		xpWSViews.Add("STOR_IntrinsicCommunityPrefsPluginView");
		xpWSViews.Add("STOR_SessionPrefsPluginView");
		xpWSViews.Add("STOR_SessionPrefsListPluginView");

		return(xpWSViews);
    }

    /**
    * @return a list of views that should appear within this dataplugin
    */
    public XPArrayList GetOrderedViewList(int nWSMode)
    {
        // A new list is built on each call, so an unmatched mode returns an empty list rather than
        // null.
        XPArrayList  xpWSViews = new XPArrayList();

        // The order of Add calls is the display order; for example, mode 2 puts the admin view
        // first and the session list view last, seven views in all.
        switch(nWSMode)
        {
        case 2:       // HTTP Gadget
            xpWSViews.Add("STOR_AdminPrefsPluginView");
            xpWSViews.Add("STOR_UserPrefsPluginView");
            xpWSViews.Add("STOR_UserPrefsListPluginView");
            xpWSViews.Add("STOR_CommunityPrefsPluginView");
            xpWSViews.Add("STOR_CommunityPrefsListPluginView");
            xpWSViews.Add("STOR_SessionPrefsPluginView");
            xpWSViews.Add("STOR_SessionPrefsListPluginView");
            break;

        case 3:  // Intrinsic portlet
            xpWSViews.Add("STOR_IntrinsicAdminPrefsPluginView");
            xpWSViews.Add("STOR_IntrinsicUserPrefsPluginView");
            xpWSViews.Add("STOR_IntrinsicCommunityPrefsPluginView");
            break;

        // Modes 6 and 5 fall through to one shared case, so both get only the user preferences
        // list view.
        case 6:            // Search
        case 5:           // Crawler
            xpWSViews.Add("STOR_UserPrefsListPluginView");
            break;
        }

        return(xpWSViews);
    }

	/**
	 * Method GetLeftNavString.
	 * Mostly used to get the LeftNavString for a given DP in an editor/dataplugin combination.
	 * @return String
	 */
	public String GetLeftNavString()
	{
		// The label is message 1190 of the admin message bundle, looked up through the owning
		// activity space.
		return(m_asOwner.GetString(1190, "ptmsgs_portaladminmsgs"));
    }

	/* (non-Javadoc)
	 * @see com.lansadex.portalpages.admin.editors.webservice.WSPluginDP#GetHTMLBelowSubHeader()
	 */
	protected HTMLElement GetHTMLBelowSubHeader()
	{
		// The sub-header text is always catalog message 1672, whatever the mode, unlike MainDP,
		// which prefers the model's mini help.
		return(HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1672, "ptmsgs_portaladminmsgs"), m_asOwner));
	}

	/* (non-Javadoc)
	 * @see com.lansadex.portalpages.admin.editors.webservice.WSPluginDP#GetPluginHelpTopic()
	 */
	public String GetPluginHelpTopic()
    {
		// The mode is read from the model registered as "WebService" rather than passed in; the
		// cast throws ClassCastException if that model is not a WebServiceModel.
		WebServiceModel mParentModel = (WebServiceModel)m_asOwner.GetModel("WebService");

        // Modes 5 and 6 share one view list but get different help topics, so the topic cannot be
        // derived from the view list alone.
        switch(mParentModel.GetWSMode())
        {
        case 2:   // HTTP Gadget
            return "PT_WebService_Portlet_Remote_Preferences";
        case 3:  // Intrinsic portlet
            return "PT_WebService_Portlet_Intrinsic_Preferences";
        case 6:        // Search
            return "PT_WebService_Search_Preferences";  // handled by UserPrefsListPluginView
        case 5:       // Crawler
            return "PT_WebService_Crawler_Preferences"; // handled by UserPrefsListPluginView
        default:
            return null;
        }
    }

} // end class PrefsDP
