package com.lansadex.portalpages.browsing.myportal;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.myportal.communities.CommunityPageAS;
import com.lansadex.portalpages.browsing.myportal.communities.PreviewCommunityAS;
import com.lansadex.portalpages.browsing.myportal.mypages.MyPageAS;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTSubPortalInfo;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;

/**
 * This is the default page control. It is used as the MVC control for the portal pages. These derive from 
 * different ASs which derive from the same page model. In the control we need to know which page we are viewing. 
 */
public class DefaultPageControl
	implements IControl
{
	///////////////////////////////////////////////////////////////////////////
	// Private static vars
	///////////////////////////////////////////////////////////////////////////
    private static OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent("Portal_Browsing"),
			"com.lansadex.portalpages.browsing.myportal.DefaultPageControl");
    
	///////////////////////////////////////////////////////////////////////////
	// Public static vars
	///////////////////////////////////////////////////////////////////////////
	public static final String STR_MVC_CLASS_NAME = "DefaultPage";	
	///////////////////////////////////////////////////////////////////////////
	// Member vars
	///////////////////////////////////////////////////////////////////////////
	private AActivitySpace m_asOwner;
	private IMyPortalModel m_asModel;

	///////////////////////////////////////////////////////////////////////////
	// Member Functions
	///////////////////////////////////////////////////////////////////////////
	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.IControl#CheckActionSecurityAndExecute(XPHashtable)
	 */
	public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
	{
		// Any owner that is not one of these three types goes straight to the administrator's
		// first page. A preview community is handled exactly like a community page.
		if (m_asOwner instanceof MyPageAS)
		{
			return RedirectToMyPage(arguments);
		}
		else if (m_asOwner instanceof CommunityPageAS)
		{
			return RedirectToCommunityPage(arguments);
		}
		else if (m_asOwner instanceof PreviewCommunityAS)
		{
			return RedirectToCommunityPage(arguments);
		}
		else
		{
			return GetSubPortalRedirectDefaultPage();
		}
	}

	/**
	 * We only check the access and set the current page if it is actually in the list of the user's pages.
	 * Otherwise we clear the error and redirect to the default first page.
	 * @param arguments any arguments in the control that should be used
	 * @return null if successful, a Redirect to the default first page if there was an error
	 */	
	public Redirect RedirectToMyPage(XPHashtable arguments)
	{
		Redirect redirect = null;		
		int nPageID = 0;
		boolean bSuccessful = false;
        // The page ID comes from the model's current state, not from the arguments, which this
        // method never reads.
        nPageID = m_asModel.GetPageID();
		bSuccessful = m_asModel.SetPage( nPageID );
		
		// if we could not successfully change the current page
		if (!bSuccessful)
		{
			// just redirect instead to the portal
			redirect = GetSubPortalRedirectDefaultPage();
			
			// clear the error since we are not outputting anything related to the error
			UIErrorHandler.ClearErrors(m_asOwner.GetSubSession(), m_asOwner.GetApplication());
		}
		return redirect;
	}

	/**
	 * We only check the access and set the current community if it is actually in the list of the user's communities.
	 * Otherwise we clear the error and redirect to the default first page.
	 * @param arguments any arguments in the control that should be used
	 * @return null if successful, a Redirect to the default first page if there was an error
	 */
	public Redirect RedirectToCommunityPage(XPHashtable arguments)
	{	
	    Redirect redirect = null;

		int nCommunityID = 0;
		int nPageID = 0;
		boolean bSuccessful = false;
		nCommunityID = m_asModel.GetCommunityID();
		nPageID = m_asModel.GetPageID();
		// SetCommunity is attempted first. SetProfileID below still runs even when it fails,
		// because its result is taken before being combined.
		bSuccessful = m_asModel.SetCommunity(nCommunityID, nPageID);

		// the user profile community also needs the profile to be set
		if ( nCommunityID == 2 )
		{
			boolean bResult = m_asModel.SetProfileID( m_asModel.GetProfileID() );

			// Both the community and the profile must succeed; either failure sends the user to
			// the default first page.
			bSuccessful = bSuccessful && bResult;
		}
		
		// if we could not successfully change the current community
		if (!bSuccessful)
		{
			// just redirect instead to the portal
			redirect = GetSubPortalRedirectDefaultPage();
			
			// clear the error since we are just redirecting and not outputting anything related to the error
			UIErrorHandler.ClearErrors( m_asOwner.GetSubSession(), m_asOwner.GetApplication() );
		}
		return redirect;
	}	
	

	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.IControl#Init(com.lansadex.uiinfrastructure.activityspace.IModel, com.lansadex.uiinfrastructure.activityspace.AActivitySpace)
	 */
	public void Init(IModel model, AActivitySpace space)
	{
		m_asModel = (IMyPortalModel)model;
		m_asOwner = space;
	}

	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.IControl#GetName()
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.IControl#Create()
	 */
	public Object Create()
	{
		return new DefaultPageControl();
	}

    /**
     * Gets the redirect to the first page (as configured by the admin for that user)
     * @return the HTTP redirect to the first page; if the first page type is unknown,
     * the redirect has no link set
     */
    private Redirect GetSubPortalRedirectDefaultPage()
    {
        log.Debug("Entering subportal redirect.");
        Redirect redirect = new Redirect();
        // Every return value is an HTTP redirect, even when no case below sets a link.
        redirect.SetIsHTTPRedirect(true);
        
        // -1 (the error value) matches no case, so the redirect falls through the default with no
        // link or control set.
        int nDefaultPageType = GetSubPortalFirstPageType();
        
        // Page ID has different semantics depending on the first page type
        // if it is a community page ID, it will be the community ID
        // if it is a directory page ID, it will be the folder ID
        int nDefaultPageID = GetSubPortalPageID();

        switch ( nDefaultPageType )
        {
	        // mypage
	        case 1:
	        {
	        	redirect.SetLinkCreateNewSpace("MyPage", m_asOwner);
	            redirect.SetControl("SetPage");
	            redirect.AddControlArgument("PageID", 0);
	            log.Info("Redirecting to mypage.");
	            break;
	        }
	        // community
	        case 2:
	        {
	        	// The stored community ID is replaced by one the user can reach, or by -1 when the
	        	// user belongs to no community.
	        	nDefaultPageID = GetAccessibleCommunityID(nDefaultPageID);
	        	if( nDefaultPageID != -1 )
	        	{
	        		redirect.SetLinkCreateNewSpace( "CommunityPage", m_asOwner );
		            redirect.SetControl("SetCommunity");
		            redirect.AddControlArgument("CommunityID", nDefaultPageID);
		            redirect.AddControlArgument("PageID", 0);
		            log.Info("Redirecting to community with id: " + nDefaultPageID);
	        	}
	        	else
	        	{
		            // With no usable community, the user is sent to community selection rather
		            // than to a community page.
		            redirect.SetLinkCreateNewSpace(  "CommunitySelection", m_asOwner );
		            // use the editor start control
		            redirect.SetControl("EditorStart");

		            // the editor type selects the community selection editor
		            redirect.AddControlArgument( "editorType", 10 );
		            log.Info("No Community memberships, redirecting to community selection page.");
	        	}
	            break;
	        }
	        // directory
	        case 4:
	        {
	        	redirect.SetLinkCreateNewSpace( "Dir", m_asOwner );
	            redirect.SetControl( "OpenSubFolder" );
	            redirect.AddControlArgument( "DirMode", 1 );
	            redirect.AddControlArgument( "subfolderID", nDefaultPageID );
	            log.Info("Redirecting to directory page with folder id: " + nDefaultPageID);
	            break;
	        }
	        // Unknown types, including -1 from a failed lookup, leave the redirect with only the
	        // HTTP flag set.
	        default:
	        {
	            break;
	        }                       
        }

        return redirect;
    }
    
    
    /**
     * Returns the community id if accessible by the user, otherwise the first community id
     * of the current user's community memberships. If a community membership cannot be found then -1 is returned.
     * @param nSubPortalCommID the saved community id in the subportal info object
     * @return the accessible community id or -1 if none was found
     */
    
    private int GetAccessibleCommunityID( int nSubPortalCommID )
    {
    	// Despite the m_ prefix, this is a local variable, fetched again from the model on each
    	// call.
    	IPTSession m_ptSession = m_asModel.GetSession();
    	IPTObjectManager objOMCommunites = m_ptSession.GetCommunities();
    	
    	// If the saved community is accessible, it is returned unchanged and the membership query
    	// is never run.
    	if( objOMCommunites.IsObjectAccessible( nSubPortalCommID, 
                m_ptSession.GetSessionInfo().GetCurrentUserID(), 
                1 )	)
        {			
			return nSubPortalCommID; 
        }
		else
		{
			// inaccessible then we test if the current user has any community membership
			IPTQueryResult ptCommunityMembership = m_ptSession.GetSessionInfo().GetCurrentCommunityMembership();
	        // An empty membership result is the only path that returns -1.
	        if( ptCommunityMembership.RowCount() != 0)
	        {
	        	// use the first row's community id
	        	return ptCommunityMembership.ItemAsInt(0,1);
	        }
			else
			{
				// no community membership return -1 as not found
				return -1;
			}
		}
    }
    
    /**
     * Gets the first page type as configured by the administrator
     * @return the first page type or -1 if there was an error accessing
     * the object
     */
    private int GetSubPortalFirstPageType()
    {
        IPTSession ptSession = m_asModel.GetSession();
        
        // if the User's SubPortalInfo cannot be retrieved, -1 is returned
        try
        {
        	// Each helper fetches the subportal info separately and catches any Exception, so one
        	// lookup can fail and log while the other succeeds.
        	IPTSubPortalInfo subPortal = ptSession.GetSessionInfo().GetCurrentUserCachedSubPortalInfo();
        	return subPortal.GetDefaultFirstPageType();
        }
        catch (Exception e)
        {
            log.Error(e, "Unable to get the SubPortalInfo object for First Page type: " + e.getMessage());
            return -1;
        }
    }

    /**
     * Gets the first page ID as configured by the administrator
     * @return The ID of the desired first page, or -1 if the page information cannot be retrieved
     */
    private int GetSubPortalPageID()
    {
        IPTSession ptSession = m_asModel.GetSession();
        
        // if the User's SubPortalInfo cannot be retrieved, -1 is returned
        try
        {
        	IPTSubPortalInfo subPortal = ptSession.GetSessionInfo().GetCurrentUserCachedSubPortalInfo();
        	// -1 is also the error value here. Callers cannot tell it apart from a stored ID of
        	// -1.
        	return subPortal.GetDefaultFirstPageID();
        }
        catch (Exception e)
        {
            log.Error(e, "Unable to get the SubPortalInfo object for First Page ID: " + e.getMessage());
            return -1;
        }
    }
}
