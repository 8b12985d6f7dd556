package com.lansadex.portalpages.admin.editors.webservice;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * Data plugin for the user information page of the web service editor.
 */
public class UserInfoDP extends WSPluginDP
{
	public static final String STR_MVC_CLASS_NAME = "UserInfoDP";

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
		XPArrayList  xpWSViews = new XPArrayList();

		xpWSViews.Add("STOR_UserInfoPluginView");
		xpWSViews.Add("STOR_AddUserInfoPluginView");

		return(xpWSViews);
    }

    /**
    * @return a list of views that should appear within this dataplugin
    */
    public XPArrayList GetOrderedViewList(int nWSMode)
    {
        XPArrayList  xpWSViews = new XPArrayList();

        // Only HTTP Gadget, search and crawler modes show user info views, always the list before
        // the add view. All other modes get an empty list.
        switch(nWSMode)
        {
        case 2:       // HTTP Gadget
        case 6:            // Search
        case 5:           // Crawler
            xpWSViews.Add("STOR_UserInfoPluginView");
            xpWSViews.Add("STOR_AddUserInfoPluginView");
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
		return(m_asOwner.GetString(1191, "ptmsgs_portaladminmsgs"));
    }

	/* (non-Javadoc)
	 * @see com.lansadex.portalpages.admin.editors.webservice.WSPluginDP#GetHTMLBelowSubHeader()
	 */
	protected HTMLElement GetHTMLBelowSubHeader()
	{
		// This uses the same sub-header message as PrefsDP.
		return(HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1672, "ptmsgs_portaladminmsgs"), m_asOwner));
	}

	/* (non-Javadoc)
	 * @see com.lansadex.portalpages.admin.editors.webservice.WSPluginDP#GetPluginHelpTopic()
	 */
	public String GetPluginHelpTopic()
    {
		WebServiceModel mParentModel = (WebServiceModel)m_asOwner.GetModel("WebService");

        // The three modes from GetOrderedViewList share one help topic. Any other mode returns
        // null.
        switch(mParentModel.GetWSMode())
        {
        case 2:   // HTTP Gadget
            return "PT_WebService_UserInformation";
        case 6:        // Search
            return "PT_WebService_UserInformation";
        case 5:       // Crawler
            return "PT_WebService_UserInformation";
        default:
            return null;
        }
    }

} // end class UserInfoDP
