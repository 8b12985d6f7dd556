package com.lansadex.portalpages.browsing.myportal;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.ptlink.IPTURL;
import com.lansadex.taskapi.portalui.TaskAPIUIMyPages;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.statichelpers.HttpUtils;

/**
 * MVC control to handle adding or removing portlets from the current MyPage.
 */
public class AddRemovePortletControl
	implements IControl
{
	///////////////////////////////////////////////////////////////////////////
	// Private static fields
	///////////////////////////////////////////////////////////////////////////
	private static OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent("Portal_Browsing"),
			"com.lansadex.portalpages.browsing.myportal.AddRemovePortletControl");	
	
	///////////////////////////////////////////////////////////////////////////
	// Public field definitions
	///////////////////////////////////////////////////////////////////////////
	/**
	 * The control name.
	 */
	public static final String STR_MVC_CLASS_NAME = "AddRemovePortlet";
	/**
	 * The HTTP query string parameter indicating which portlet should be added.
	 */
	public static final String STR_PORTLET_TO_ADD = "AddThisPortlet";
	/**
	 * The HTTP query string parameter indicating which portlet should be removed.
	 */
	public static final String STR_PORTLET_TO_REMOVE = "RemoveThisPortlet";
	/**
	 * The HTTP query string parameter indicating which portlet bundle should be added.
	 */
	public static final String STR_PORTLET_BUNDLE_TO_ADD = "PortletBundleID";

	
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
	 * as well as a portlet ID to add or remove.
	 */
	public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
	{
		// guests cannot change the page
		if (MyPortalModel.IsGuestSession(m_asOwner))
		{
			// Guests get null before any argument is read, so the page is left unchanged and no
			// redirect is built.
			return null;
		}
		// get the ID of the page we are on as passed in to the control.
		String[] saPageID = (String[])arguments.GetElement("PageID");		
		if(saPageID == null)
		{
			log.Error("could not find page ID in query string.");
			return null;
		}
		// Only the first value of PageID is used. Any further values in the array are ignored.
		int nPageID = XPConvert.ToInteger(saPageID[0]);

		// get the current community ID.
		// will be null if it is not present, which means the user is on mypage.
		String[] saCommunityID = (String[])arguments.GetElement("CommunityID");
		// 0 means "no community". That value later sends the request down the SetPage branch
		// instead of SetCommunity.
		int nCommunityID = 0;
		if(saCommunityID == null)
		{
			log.Debug("could not find community ID in query string; will assume this is a mypage.");
		}
		else
		{
			nCommunityID = XPConvert.ToInteger(saCommunityID[0]);
		}

		// get the portlet ID or portlet bundle ID.
		// the first one found of add, remove and bundle is used.
		String[] saAddPortletID = (String[])arguments.GetElement(STR_PORTLET_TO_ADD);
		String[] saRemovePortletID = (String[])arguments.GetElement(STR_PORTLET_TO_REMOVE);
		String[] saAddPortletBundleID = (String[])arguments.GetElement(STR_PORTLET_BUNDLE_TO_ADD);
		
		// if a partial page has been requested, this means that we must return a partial page
		// after outtputting the correct page content
		String[] saPage = (String[])arguments.GetElement("page");
		if (null != saPage && saPage[0].equals("MyPortalPartialPortlets"))
		{
			// This flag must be set before the branches below. They read it to pick the
			// partial-page display helper, and the final step reads it to decide whether to
			// redirect.
			m_asOwner.SetIsInPlaceRefreshDisplayOn(true);
		}

		// pick the partial-page display helper for the action; the model changes further down
		// make sure that at least one of these options is valid
		if(null != saAddPortletID)
		{
			// The portlet is changed only after the profile, community or page is validated below,
			// and only when no error redirect is returned.
			if (m_asOwner.GetIsInPlaceRefreshDisplayOn())
			{
				// The cast requires the page registered as "MyPortalPartialPortlets" to be a
				// MyPortalPartialPortletsDP. Any other type throws ClassCastException.
				MyPortalPartialPortletsDP page = (MyPortalPartialPortletsDP)m_asOwner.GetPage("MyPortalPartialPortlets");
				page.SetDisplayHelperToAdd();
			}
		}
		else if(null != saRemovePortletID)
		{
			if (m_asOwner.GetIsInPlaceRefreshDisplayOn())
			{
				MyPortalPartialPortletsDP page = (MyPortalPartialPortletsDP)m_asOwner.GetPage("MyPortalPartialPortlets");
				page.SetDisplayHelperToRemove();
			}
		}
		else if(null != saAddPortletBundleID)
		{
			// A bundle uses the same "add" display helper as a single portlet.
			if (m_asOwner.GetIsInPlaceRefreshDisplayOn())
			{
				MyPortalPartialPortletsDP page = (MyPortalPartialPortletsDP)m_asOwner.GetPage("MyPortalPartialPortlets");
				page.SetDisplayHelperToAdd();
			}
		}
		else
		{
			log.Error("coud not find portlet index to add or remove in query string.");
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
		
		// This runs on every path: with 0 outside community 2, and with -1 in community 2 when no
		// ProfileID was sent. Its result only matters in the community branch. The "my" page
		// branch ignores it.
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
				// -1 marks a missing ProfileID parameter, so it is left out of the retry arguments
				// rather than passed on.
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
	
		// if we have not set up an error redirect (likely due to an invalid page or community ID),
		// we are dealing with the regular case
		if (null == redirect)
		{
			if(null != saAddPortletID)
			{
				m_asModel.AddSinglePortlet(nPageID, XPConvert.ToInteger(saAddPortletID[0]));
			}
			else if(null != saRemovePortletID)
			{
				m_asModel.RemoveSinglePortlet(nPageID, XPConvert.ToInteger(saRemovePortletID[0]));
			}
			else
			{
				m_asModel.AddPortletBundle(nPageID, XPConvert.ToInteger(saAddPortletBundleID[0]));
			}
			// With in-place refresh on, success returns null so the partial page is rendered
			// instead of redirecting back to the full page.
			if (!m_asOwner.GetIsInPlaceRefreshDisplayOn())
			{
				// Set up redirect back to page
				redirect = new Redirect();
				IPTURL pturl = TaskAPIUIMyPages.CreateMyPageCommonOpenerURL(m_asOwner, nPageID, "");
				redirect.SetLinkToExternalURL(pturl.GetFullURL());
			}
		}
		
		return redirect;
	}
	
	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.IControl#Create()
	 */
	public Object Create()
	{
		// The new instance has no model or owner. Init must run before
		// CheckActionSecurityAndExecute, which dereferences both.
		return new AddRemovePortletControl();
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
		// The model passed in must implement IMyPortalModel, or this cast throws
		// ClassCastException.
		m_asModel = (IMyPortalModel)model;
		m_asOwner = space;
	}
}
