package com.lansadex.portalpages.browsing.myportal;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.statichelpers.HttpUtils;

/**
 * MVC control to handle collabsing or expanding a portlet on the current MyPage.
 */
public class CollapsePortletControl
    implements IControl
{
    ///////////////////////////////////////////////////////////////////////////
    // Private static fields
    ///////////////////////////////////////////////////////////////////////////
	private static OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent("Portal_Browsing"),
			"com.lansadex.portalpages.browsing.myportal.CollapsePortletControl");	

    ///////////////////////////////////////////////////////////////////////////
    // Public field definitions
    ///////////////////////////////////////////////////////////////////////////
    /**
     * The control name.
     */
    public static final String STR_MVC_CLASS_NAME = "CollapsePortlet";
    /**
     * The HTTP query string parameter indicating which portlet should be collapsed or expanded.
     */
    public static final String STR_PORTLET_TO_COLLAPSE_EXPAND = "CollapseOrExpandThisGadget";
    /**
     * The name of the control used to expand portlets.
     */    
    public static final String STR_EXPAND_CONTROL = "ExpandPortlet";
    /**
     * The name of the control used to collapse portlets.
     */
    public static final String STR_COLLAPSE_CONTROL = "CollapsePortlet";

    
    ///////////////////////////////////////////////////////////////////////////
    // Member fields
    ///////////////////////////////////////////////////////////////////////////
	private AActivitySpace m_asOwner;
	private IMyPortalModel m_asModel;

    ///////////////////////////////////////////////////////////////////////////
    // Member methods
    ///////////////////////////////////////////////////////////////////////////
	
	/**
     * Determines wether the control is allowed to proceed or not.  If it is able to proceed,
     * it does the work implemented in this method.
	 * 
	 * @param arguments the control arguments. These should include a community ID and a page ID,
     * as well as a portlet ID to collapse or expand.
	 */
	public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
	{
        // guests cannot change the page
        if (MyPortalModel.IsGuestSession(m_asOwner))
        {
        	// Guests get null before any argument is read, so no portlet state changes.
        	return null;
        }
		// get the ID of the page we are on as passed into the control.
		String[] saPageID = (String[])arguments.GetElement("PageID");      
        if(saPageID == null)
        {
        	log.Error("could not find page ID in query string.");
            return null;
        }
		int nPageID = XPConvert.ToInteger(saPageID[0]);
		
        // get the current community ID.
        // will be null if it is not present, which means the user is on mypage.
		String[] saCommunityID = (String[])arguments.GetElement("CommunityID");
        int nCommunityID = 0;
        if(saCommunityID == null)
        {
			log.Debug("could not find community ID in query string; will assume this is a mypage.");
        }
        else
        {
            // 0 (no CommunityID) is passed to CollapsePortlet/ExpandPortlet as is, and it also
            // selects the SetPage branch below.
            nCommunityID = XPConvert.ToInteger(saCommunityID[0]);
        }        

        // get the portlet ID
		String[] saPortletID =
            (String[])arguments.GetElement(STR_PORTLET_TO_COLLAPSE_EXPAND);
        // A missing portlet parameter stops the request before the control name is examined, so
        // nothing is collapsed or expanded.
        if(saPortletID == null)
        {
        	log.Error("could not find portlet index in query string.");
            return null;
        }
        
        // if a partial page has been requested, this means that we must return a partial page
        // after outtputting the correct page content
        String[] saPage = (String[])arguments.GetElement("page");
        if (null != saPage && saPage[0].equals("MyPortalPartialPortlets"))
        {
        	// This must be set before the branches below, which read it to choose the display
        	// helper.
        	m_asOwner.SetIsInPlaceRefreshDisplayOn(true);
        }        	
        		
        // figure which control was invoked to get here using the control query param
		String[] saControlName = (String[])arguments.GetElement("control");
		
		// did we successfully parse the control name?
		if(saControlName == null)
		{
			log.Error("Could not find control name in query string.");
			return null;
		}
		// STR_COLLAPSE_CONTROL equals STR_MVC_CLASS_NAME, and only the "control" argument tells
		// the two directions apart. The comparison is case-sensitive, so "collapseportlet" falls
		// to the error branch.
		if(STR_COLLAPSE_CONTROL.equals(saControlName[0]))
		{
			// we came from the collapse control - collapse the column containing this portlet
			m_asModel.CollapsePortlet(nCommunityID, nPageID, XPConvert.ToInteger(saPortletID[0]));
			if (m_asOwner.GetIsInPlaceRefreshDisplayOn())
			{
				MyPortalPartialPortletsDP page = (MyPortalPartialPortletsDP)m_asOwner.GetPage("MyPortalPartialPortlets");
				page.SetDisplayHelperToCollapseExpand();
			}
		}
		else if(STR_EXPAND_CONTROL.equals(saControlName[0]))
        {
			// we came from the expand control - expand the column containing this portlet
			m_asModel.ExpandPortlet(nCommunityID, nPageID, XPConvert.ToInteger(saPortletID[0]));
			if (m_asOwner.GetIsInPlaceRefreshDisplayOn())
			{
				MyPortalPartialPortletsDP page = (MyPortalPartialPortletsDP)m_asOwner.GetPage("MyPortalPartialPortlets");
				page.SetDisplayHelperToCollapseExpand();
			}
        }
		else
		{
			// the control name is unrecognized
			log.Error("Control name " + "\"" + saControlName[0] + "\"" + " in query string is not correct.");
			// An unknown control name returns null without touching the model, the profile or the
			// page.
			return null;
		}

		// get the profile ID (if this is the user profile community)
		int nProfileID = 0;
		if( nCommunityID == 2 )
		{
			// unset the profile id until it is valid
			nProfileID = -1;
			
			// set the profile id only if the param is sent in
			String[] saProfileID =
				(String[])arguments.GetElement("ProfileID");
			if( saProfileID != null )
			{
				nProfileID = XPConvert.ToInteger(saProfileID[0]);				
			}
			m_asOwner.SetHelpTopic("PT_SectionUserProfile");
		}
			
		// This runs on every path. Only the community branch acts on a failed result; the "my"
		// page branch ignores it.
		boolean bSetProfileSuccessful = m_asModel.SetProfileID(nProfileID);
		
		// get the raw headers
		String strHeaders = HttpUtils.GetRawHeaders(m_asOwner.GetCurrentHTTPRequest());
		m_asModel.SetRawHeaders(strHeaders);
		
		// for redirecting later
		Redirect redirect = null;
		
		// if we are on a community page, set the community
		if( 0 != nCommunityID )
		{
			boolean bSetCommunitySuccessful = false;
			if (bSetProfileSuccessful)
			{
				// if we successfully set the profile ID, try to set the community ID
				bSetCommunitySuccessful = m_asModel.SetCommunity(nCommunityID, nPageID);
			}
			if (!bSetProfileSuccessful || !bSetCommunitySuccessful)
			{
				// error
				redirect = new Redirect();
				redirect.SetIsErrorRedirect(true);
				redirect.SetLinkGetCachedSpace(m_asOwner);
				redirect.SetControl("SetCommunity");
				redirect.AddControlArgument("CommunityID", nCommunityID);
				redirect.AddControlArgument("PageID", nPageID);
				// -1 means no ProfileID was sent, so it is not forwarded to the SetCommunity
				// retry.
				if (nProfileID != -1)
				{
					redirect.AddControlArgument("ProfileID", nProfileID);
				}
			}
		}
		
		// if we are on a "my" page, make sure the page is in the list of pages allowed to be viewed by the current user 
        // note that only one of the diffent model methods will be called, depending on which of these
        // two conditions is true.
		else
		{
			boolean bSuccessful = m_asModel.SetPage(nPageID);
			// if the current page could not successfully be changed to a page in the current list
			if (!bSuccessful)
			{
				redirect = new Redirect();
				redirect.SetIsErrorRedirect(true);
				redirect.SetLinkGetCachedSpace(m_asOwner);
				redirect.SetControl("SetPage");	
				redirect.AddControlArgument("PageID", nPageID);
			}
		}
	
		// Unlike AddRemovePortletControl, success never builds a redirect back to the page. Null
		// is returned whether in-place refresh is on or off.
		return redirect;
	}
	
	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.IControl#Create()
	 */
	public Object Create()
	{
		return new CollapsePortletControl();
	}

	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.IControl#GetName()
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.IControl#Init(com.lansadex.uiinfrastructure.activityspace.IModel, com.lansadex.uiinfrastructure.activityspace.AActivitySpace)
	 */
	public void Init(IModel model, AActivitySpace space)
	{
		m_asModel = (IMyPortalModel)model;
		m_asOwner = space;
	}
}
