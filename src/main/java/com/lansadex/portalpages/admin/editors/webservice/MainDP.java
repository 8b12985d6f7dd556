package com.lansadex.portalpages.admin.editors.webservice;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * Data plugin for the main settings page of the web service editor. Which views it shows depends
 * on the web service mode passed to GetOrderedViewList.
 */
public class MainDP extends WSPluginDP
{
	public static final String STR_MVC_CLASS_NAME = "WebServiceMainDP";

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
		// This is the superset of views. Every name GetOrderedViewList can return for any mode
		// also appears in this list.
		XPArrayList  xpWSViews = new XPArrayList();

		xpWSViews.Add("STOR_RemoteServerPluginView");  // remote server base
		xpWSViews.Add("STOR_HTTPSettingsPluginView");  // HTTP Gadget remote server settings
		xpWSViews.Add("STOR_AWSSettingsPluginView");   // Auth remote server settings
		xpWSViews.Add("STOR_PWSSettingsPluginView");   // Profile remote server settings
		xpWSViews.Add("STOR_CWSSettingsPluginView");   // Crawler remote server settings
		xpWSViews.Add("STOR_SWSSettingsPluginView");   // Search remote server settings
		xpWSViews.Add("STOR_IntrinsicPortletWSSettingsPluginView");         // Intrinsic portlet settings
		xpWSViews.Add("STOR_MWSSettingsPluginView");   // Migration service settings
		xpWSViews.Add("STOR_AddSettingsPluginView");   // for launching the add web service dialog

		return(xpWSViews);
    }

    /**
    * @return a list of views that should appear within this dataplugin
    */
    public XPArrayList GetOrderedViewList(int nWSMode)
    {
        XPArrayList  xpWSViews = new XPArrayList();

        // Each mode shows the remote server base view, then its own settings view, then the add
        // view, in that order. Intrinsic portlets (3) skip the remote server view. An unknown mode
        // returns an empty list.
        switch(nWSMode)
        {
        case 2:                                                         // HTTP Gadget
            xpWSViews.Add("STOR_RemoteServerPluginView");   // remote server base
            xpWSViews.Add("STOR_HTTPSettingsPluginView");   // HTTP Gadget remote server settings
            xpWSViews.Add("STOR_AddSettingsPluginView");    // for launching the add web service dialog
            break;

        case 4:                                                         // Authentication
            xpWSViews.Add("STOR_RemoteServerPluginView");
            xpWSViews.Add("STOR_AWSSettingsPluginView");    // Auth remote server settings
            xpWSViews.Add("STOR_AddSettingsPluginView");
            break;

        case 7:                                                         // Profile
            xpWSViews.Add("STOR_RemoteServerPluginView");
            xpWSViews.Add("STOR_PWSSettingsPluginView");    // Profile remote server settings
            xpWSViews.Add("STOR_AddSettingsPluginView");
            break;

        case 6:                                                         // Search
            xpWSViews.Add("STOR_RemoteServerPluginView");
            xpWSViews.Add("STOR_SWSSettingsPluginView");    // Search remote server settings
            xpWSViews.Add("STOR_AddSettingsPluginView");
            break;

        case 5:                                                         // Crawler
            xpWSViews.Add("STOR_RemoteServerPluginView");
            xpWSViews.Add("STOR_CWSSettingsPluginView");    // Crawler remote server settings
            xpWSViews.Add("STOR_AddSettingsPluginView");
            break;

        case 3:                                                         // Intrinsic portlet
            xpWSViews.Add("STOR_IntrinsicPortletWSSettingsPluginView");
            xpWSViews.Add("STOR_AddSettingsPluginView");
            break;

        case 8:                                                         // Migration service
            xpWSViews.Add("STOR_RemoteServerPluginView");
            xpWSViews.Add("STOR_MWSSettingsPluginView");
            xpWSViews.Add("STOR_AddSettingsPluginView");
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
		return(m_asOwner.GetString(1189, "ptmsgs_portaladminmsgs"));
    }

	/* (non-Javadoc)
	 * @see com.lansadex.portalpages.admin.editors.webservice.WSPluginDP#GetHTMLBelowSubHeader()
	 */
	protected HTMLElement GetHTMLBelowSubHeader()
	{
    	// Mini help from the model, when present, replaces the default sub-header. A null value
    	// falls back to the base class sub-header.
    	String strWSObjectMiniHelp = ((WebServiceModel)m_asOwner.GetModel(m_asOwner.m_strModelName)).GetWSObjectMiniHelp();

		if (strWSObjectMiniHelp == null)
			return(super.GetHTMLBelowSubHeader());
		else
			return(HTMLConstructHelpers.GetSubHeader(strWSObjectMiniHelp, m_asOwner));
	}

	/* (non-Javadoc)
	 * @see com.lansadex.portalpages.admin.editors.webservice.WSPluginDP#GetPluginHelpTopic()
	 */
	public String GetPluginHelpTopic()
    {
		// The help topic follows the same mode numbers as GetOrderedViewList. A mode with no case
		// returns null.
		WebServiceModel mParentModel = (WebServiceModel)m_asOwner.GetModel("WebService");

        switch(mParentModel.GetWSMode())
        {
        case 2:                             // HTTP Gadget
            return "PT_WebService_Portlet_Remote_MainSettings";
        case 3:                             // Intrinsic portlet
            return "PT_WebService_Portlet_Intrinsic_MainSettings";
        case 4:                             // Authentication
            return "PT_WebService_Authentication_MainSettings";
        case 5:                             // Crawler
            return "PT_WebService_Crawler_MainSettings";
        case 6:                             // Search
            return "PT_WebService_Search_MainSettings";
        case 7:                             // Profile
            return "PT_WebService_Profile_MainSettings";
        case 8:                             // Migration service
            return "PT_WebService_Migration_MainSettings";
        default:
            return null;
        }
	}

} // end class MainDP
