/*
 * Gives portal UI code an ITaskAPIUICommunity object whose community queries, URL builders and
 * access checks are forwarded unchanged to the static methods of TaskAPIUICommunity. Callers get
 * it through GetInstance, which returns a debug replacement when one was registered through
 * SetMockInstanceForDebug and otherwise a new service object. Membership changes are handled here.
 * IsCommunityMember scans the session's current community membership rows, and JoinCommunity and
 * LeaveCommunity use it as a guard before asking the session's community manager to join or quit.
 * After a join or quit succeeds, each non-null ICommunityActions hook cached under
 * "CommunityActions" in the application is notified, and a hook failure is only logged.
 */
package com.lansadex.taskapi.portalui;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.pei.ICommunityActions;
import com.lansadex.portaluiinfrastructure.ptlink.IPTURL;
import com.lansadex.server.IPTCommunityManager;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.web.IApplication;

/**
 * Holds no instance fields, so separate instances behave alike; the only shared state is the
 * static logger and the static debug instance.
 */
public class TaskAPIUICommunityService implements ITaskAPIUICommunity
{       
    /**
     * Shared by all instances; failures from joining, leaving and the after-join or after-quit
     * hooks are written here before being rethrown or swallowed.
     */
    private static OpenLogger log = OpenLogService
    .GetLogger(OpenLogService.GetComponent("Portal_Browsing"),
               "com.lansadex.taskapi.portalui.TaskAPIUICommunityService");

    /**
     * When non-null, this replaces the real service for every later GetInstance call; it stays set
     * until SetMockInstanceForDebug is called again.
     */
    private static ITaskAPIUICommunity m_DEBUG_INSTANCE = null;

    /**
     * Does not cache the real service: each call without a debug instance constructs a fresh
     * TaskAPIUICommunityService, which costs little because the object carries no state of its
     * own.
     */
    public static ITaskAPIUICommunity GetInstance() 
    {
        if(m_DEBUG_INSTANCE != null)
        {
            return m_DEBUG_INSTANCE;
        }
        
        return new TaskAPIUICommunityService();
    }

    /**
     * The setting is static, so it affects every caller of GetInstance and not only the code that
     * set it; passing null restores the real service.
     */
    public static void SetMockInstanceForDebug(ITaskAPIUICommunity _instance) 
    {
        m_DEBUG_INSTANCE = _instance;
    }

    /**
     * Private so outside code has to go through GetInstance, which is what lets a registered debug
     * instance take the real service's place.
     */
    private TaskAPIUICommunityService() {
    }    
       
	/**
	 * Like every method from here down to IsUserMemberOfCurrentCommunity, this passes its
	 * arguments unchanged to the static TaskAPIUICommunity method of the same name and returns its
	 * result, so validation, exceptions and null handling all come from there.
	 */
	public boolean CheckUserAccessLevelToCommunity(
			AActivitySpace owner,
			int nAccessLevel,
			int nCommunityID) 
	{
		return TaskAPIUICommunity.CheckUserAccessLevelToCommunity(owner, 
																  nAccessLevel, 
																  nCommunityID);
	}

	/**
	 * @see com.lansadex.taskapi.portalui.ITaskAPIUICommunity#CheckUserAccessLevelToCurrentCommunity(com.lansadex.uiinfrastructure.activityspace.AActivitySpace, int)
	 */
	public boolean CheckUserAccessLevelToCurrentCommunity(AActivitySpace owner, int nAccessLevel) 
	{
		return TaskAPIUICommunity.CheckUserAccessLevelToCurrentCommunity(owner, nAccessLevel);
	}
    
    
	/**
	 * @see com.lansadex.taskapi.portalui.ITaskAPIUICommunity#CheckUserAccessLevelToCurrentCommunityPage(com.lansadex.uiinfrastructure.activityspace.AActivitySpace, int)
	 */
	public boolean CheckUserAccessLevelToCurrentCommunityPage(AActivitySpace owner, int nAccessLevel) 
	{
		return TaskAPIUICommunity.CheckUserAccessLevelToCurrentCommunityPage(owner, nAccessLevel);
	}
	
	/**
	 * @see com.lansadex.taskapi.portalui.ITaskAPIUICommunity#CreateCommunityCommonOpenerURL(com.lansadex.uiinfrastructure.activityspace.AActivitySpace, int, java.lang.String)
	 */
	public IPTURL CreateCommunityCommonOpenerURL(AActivitySpace owner, int nCommunityID, String strCommunityName) 
	{
		return TaskAPIUICommunity.CreateCommunityCommonOpenerURL(owner, nCommunityID, strCommunityName);		
	}

	/**
	 * @see com.lansadex.taskapi.portalui.ITaskAPIUICommunity#CreateCommunityPageCommonOpenerURL(com.lansadex.uiinfrastructure.activityspace.AActivitySpace, int, int, java.lang.String)
	 */
	public IPTURL CreateCommunityPageCommonOpenerURL(AActivitySpace owner, int nCommunityID, int nCommunityPageID, String strCommunityPageName) 
	{
		return TaskAPIUICommunity.CreateCommunityPageCommonOpenerURL(owner, nCommunityID, nCommunityPageID, strCommunityPageName);
	}

	/**
	 * @see com.lansadex.taskapi.portalui.ITaskAPIUICommunity#CreateUserProfilePageCommonOpenerURL(com.lansadex.uiinfrastructure.activityspace.AActivitySpace, int, java.lang.String)
	 */
	public IPTURL CreateUserProfilePageCommonOpenerURL(AActivitySpace owner, int nProfileUserID, String sProfileUserName) 
	{
		return TaskAPIUICommunity.CreateUserProfilePageCommonOpenerURL(owner, nProfileUserID, sProfileUserName);
	}

	/**
	 * @see com.lansadex.taskapi.portalui.ITaskAPIUICommunity#CreateUserProfilePageCommonOpenerURL(com.lansadex.uiinfrastructure.activityspace.AActivitySpace, int, java.lang.String, java.lang.String)
	 */
	public IPTURL CreateUserProfilePageCommonOpenerURL(AActivitySpace owner, int nProfileUserID, String sProfileUserName, String strURLTitle) 
	{
		return TaskAPIUICommunity.CreateUserProfilePageCommonOpenerURL(owner, nProfileUserID, sProfileUserName,	strURLTitle);
	}

	/**
	 * @see com.lansadex.taskapi.portalui.ITaskAPIUICommunity#CreateUserProfilePageCommonOpenerURL(com.lansadex.uiinfrastructure.activityspace.AActivitySpace, int, java.lang.String, java.lang.String, int, java.lang.String)
	 */
	public IPTURL CreateUserProfilePageCommonOpenerURL(AActivitySpace owner, int nProfileUserID, String sProfileUserName, String strURLTitle, int nPageId, String strPageName) 
	{
		return TaskAPIUICommunity.CreateUserProfilePageCommonOpenerURL(owner, nProfileUserID, sProfileUserName, strURLTitle, nPageId, strPageName);
	}

	/**
	 * @see com.lansadex.taskapi.portalui.ITaskAPIUICommunity#GetCommunityActionsAsURLs(com.lansadex.uiinfrastructure.activityspace.AActivitySpace)
	 */
	public XPArrayList GetCommunityActionsAsURLs(AActivitySpace owner) {
		return TaskAPIUICommunity.GetCommunityActionsAsURLs(owner);
	}

	/**
	 * @see com.lansadex.taskapi.portalui.ITaskAPIUICommunity#GetCommunityActionsAsURLs(com.lansadex.uiinfrastructure.activityspace.AActivitySpace, boolean, boolean, int)
	 */
	public XPArrayList GetCommunityActionsAsURLs(AActivitySpace owner, boolean bIncludeOneClick, boolean bInheritTemplate, int nPageTemplate) 
	{
		return TaskAPIUICommunity.GetCommunityActionsAsURLs(owner, bIncludeOneClick, bInheritTemplate, nPageTemplate);
	}
			
	/**
	 * @see com.lansadex.taskapi.portalui.ITaskAPIUICommunity#GetCommunityIDFromPTURL(com.lansadex.portaluiinfrastructure.ptlink.IPTURL)
	 */
	public int GetCommunityIDFromPTURL(IPTURL ptURL) 
	{
		return TaskAPIUICommunity.GetCommunityIDFromPTURL(ptURL);
	}

	/**
	 * @see com.lansadex.taskapi.portalui.ITaskAPIUICommunity#GetCommunityName(com.lansadex.uiinfrastructure.activityspace.AActivitySpace, int)
	 */
	public String GetCommunityName(AActivitySpace owner, int nCommunityID) 
	{
		return TaskAPIUICommunity.GetCommunityName(owner, nCommunityID);
	}

	public int GetCommunityPageIDFromPTURL(IPTURL ptURL) 
	{
		return TaskAPIUICommunity.GetCommunityPageIDFromPTURL(ptURL);
	}

	public XPArrayList GetCommunityPagesAsURLs(AActivitySpace owner, int nCommunityID) 
	{
		return TaskAPIUICommunity.GetCommunityPagesAsURLs(owner, nCommunityID);
	}

	public int GetCurrentCommunityID(AActivitySpace owner) 
	{
		return TaskAPIUICommunity.GetCurrentCommunityID(owner);
	}

	/**
	 * The declared XPIllegalArgumentException is not caught here, so it reaches the caller exactly
	 * as the static method throws it; the same holds for the other delegators that declare it.
	 */
	public String GetCurrentCommunityName(AActivitySpace owner)
			throws XPIllegalArgumentException 
	{
		return TaskAPIUICommunity.GetCurrentCommunityName(owner);
	}

	public int GetCurrentCommunityPageID(AActivitySpace owner)
			throws XPIllegalArgumentException 
	{
		return TaskAPIUICommunity.GetCurrentCommunityPageID(owner);
	}

	public String GetCurrentCommunityPageName(AActivitySpace owner)
			throws XPIllegalArgumentException 
	{
		return TaskAPIUICommunity.GetCurrentCommunityPageName(owner);
	}

	public XPArrayList GetCurrentCommunityPagesAsURLs(AActivitySpace owner) 
	{
		return TaskAPIUICommunity.GetCurrentCommunityPagesAsURLs(owner);		
	}

	public IPTURL GetCurrentPageAsURL(AActivitySpace owner) 
		throws XPIllegalArgumentException 
	{
		return TaskAPIUICommunity.GetCurrentPageAsURL(owner);
	}

	public IPTURL GetCurrentParentCommunityAsURL(AActivitySpace owner) 
	{
		return TaskAPIUICommunity.GetCurrentParentCommunityAsURL(owner);
	}

	public int GetCurrentParentCommunityID(AActivitySpace owner) 
	{
		return TaskAPIUICommunity.GetCurrentParentCommunityID(owner);
	}

	public XPArrayList GetCurrentRelatedCommunitiesAsURLs(AActivitySpace owner) 
	{
		return TaskAPIUICommunity.GetCurrentRelatedCommunitiesAsURLs(owner);
		
	}

	public int[] GetCurrentRelatedCommununityIDs(AActivitySpace owner) 
	{
		return TaskAPIUICommunity.GetCurrentRelatedCommununityIDs(owner);		
	}

	public XPArrayList GetCurrentSubCommunitiesAsURLs(AActivitySpace owner) 
	{
		return TaskAPIUICommunity.GetCurrentSubCommunitiesAsURLs(owner);		
	}

	public int[] GetCurrentSubCommunityIDs(AActivitySpace owner) 
	{
		return TaskAPIUICommunity.GetCurrentSubCommunityIDs(owner);		
	}

	public int GetDefaultCommunityID(AActivitySpace owner) 
	{
		return TaskAPIUICommunity.GetDefaultCommunityID(owner);
	}

	/**
	 * bUseCachedData is handed straight through; this class keeps no cache of its own.
	 */
	public XPArrayList GetMyCommunitiesAsURLs(	AActivitySpace owner, 
												boolean bUseCachedData) 
	{
		return TaskAPIUICommunity.GetMyCommunitiesAsURLs(owner, bUseCachedData);				
	}

	public XPArrayList GetMyMandatoryCommunitiesWithTabsAsURLs(	AActivitySpace owner,
																boolean bUseCachedData) 
	{
		return TaskAPIUICommunity.GetMyMandatoryCommunitiesWithTabsAsURLs(owner, bUseCachedData);				
	}

	public IPTURL GetParentCommunityAsURL(AActivitySpace owner, int nCommunityID) 
	{
		return TaskAPIUICommunity.GetParentCommunityAsURL(owner, nCommunityID);
	}

	public int GetParentCommunityID(AActivitySpace owner, int nCommunityID) 
	{
		return TaskAPIUICommunity.GetParentCommunityID(owner, nCommunityID);
	}

	public XPArrayList GetRelatedCommununitiesAsURLs(	AActivitySpace owner,
														int nCommunityID) 
	{
		return TaskAPIUICommunity.GetRelatedCommununitiesAsURLs(owner, nCommunityID);
	}

	public int[] GetRelatedCommununityIDs(AActivitySpace owner, int nCommunityID) 
	{
		return TaskAPIUICommunity.GetRelatedCommununityIDs(owner, nCommunityID);		
	}

	public XPArrayList GetSubCommununitiesAsURLs(AActivitySpace owner, int nCommunityID) 
	{
		return TaskAPIUICommunity.GetSubCommununitiesAsURLs(owner, nCommunityID);		
	}

	public int[] GetSubCommununityIDs(AActivitySpace owner, int nCommunityID) 
	{
		return TaskAPIUICommunity.GetSubCommununityIDs(owner, nCommunityID);		
	}

	public IPTURL GetURLForAddCommunityPortletsEditor(AActivitySpace owner) 
	{
		return TaskAPIUICommunity.GetURLForAddCommunityPortletsEditor(owner);		
	}

	public IPTURL GetURLForAddCommunityPortletsFlyout(AActivitySpace owner) 
	{
		return TaskAPIUICommunity.GetURLForAddCommunityPortletsFlyout(owner);				
	}

	public IPTURL GetURLForCommunityKnowledgeDirectory(	AActivitySpace owner,
														int nCommunityID) 
	{
		return TaskAPIUICommunity.GetURLForCommunityKnowledgeDirectory(owner, nCommunityID);		
	}

	public IPTURL GetURLForCreateCommunityPage(AActivitySpace owner) 
	{
		return TaskAPIUICommunity.GetURLForCreateCommunityPage(owner);		
	}

	public IPTURL GetURLForCreateCommunityPageOneClick( AActivitySpace owner,
														boolean bInheritTemplate,
														int nPageTemplate) 
	{
		return TaskAPIUICommunity.GetURLForCreateCommunityPageOneClick(owner, bInheritTemplate, nPageTemplate);		
	}

	public XPArrayList GetURLForCurrentCommunity(AActivitySpace owner) 
	{
		return TaskAPIUICommunity.GetURLForCurrentCommunity(owner);				
	}

	public IPTURL GetURLForCurrentCommunityEditor(AActivitySpace owner) 
	{
		return TaskAPIUICommunity.GetURLForCurrentCommunityEditor(owner);		
	}

	public IPTURL GetURLForEditPortletPreferencesEditor(AActivitySpace owner) 
	{
		return TaskAPIUICommunity.GetURLForEditPortletPreferencesEditor(owner);		
	}

	public IPTURL GetURLForJoinCommunitiesEditor(AActivitySpace owner) 
	{
		return TaskAPIUICommunity.GetURLForJoinCommunitiesEditor(owner);
	}

	public IPTURL GetURLForJoinCurrentCommunityAction(AActivitySpace owner) 
	{
		return TaskAPIUICommunity.GetURLForJoinCurrentCommunityAction(owner);		
	}

	public IPTURL GetURLForUnsubscribeCommunitiesEditor(AActivitySpace owner) 
	{
		return TaskAPIUICommunity.GetURLForUnsubscribeCommunitiesEditor(owner);
	}

	public IPTURL GetURLForUnsubscribeCurrentCommunityAction(AActivitySpace owner) 
	{
		return TaskAPIUICommunity.GetURLForUnsubscribeCurrentCommunityAction(owner);
	}

	public boolean IsCurrentCommunityUserProfileCommunity(AActivitySpace owner) 
	{
		return TaskAPIUICommunity.IsCurrentCommunityUserProfileCommunity(owner);		
	}

	public boolean IsCurrentPageCommunityPage(AActivitySpace owner) 
	{
		return TaskAPIUICommunity.IsCurrentPageCommunityPage(owner);		
	}

	public boolean IsCurrentPageMyPortalPage(AActivitySpace owner) 
	{
		return TaskAPIUICommunity.IsCurrentPageMyPortalPage(owner);				
	}

	public boolean IsCurrentUserAbleToEditCurrentCommunityPage(AActivitySpace owner) 
	{
		return TaskAPIUICommunity.IsCurrentUserAbleToEditCurrentCommunityPage(owner);		
	}

	public boolean IsCurrentUserCommunityOwner(AActivitySpace owner) 
	{
		return TaskAPIUICommunity.IsCurrentUserCommunityOwner(owner);
	}

	public boolean IsUserAbleToAccessCurrentCommunity(AActivitySpace owner) 
	{
		return TaskAPIUICommunity.IsUserAbleToAccessCurrentCommunity(owner);
	}

	public boolean IsUserAbleToJoinCurrentCommunity(AActivitySpace owner) 
	{
		return TaskAPIUICommunity.IsUserAbleToJoinCurrentCommunity(owner);
	}

	public boolean IsUserMemberOfCurrentCommunity(AActivitySpace owner) 
	{
		return TaskAPIUICommunity.IsUserMemberOfCurrentCommunity(owner);
	}

    /**
     * @see com.lansadex.taskapi.portalui.ITaskAPIUICommunity#IsCommunityMember(com.lansadex.uiinfrastructure.activityspace.AActivitySpace, int)
     * @param _asOwner == the instance of the ActivitySpace which has the user session to get the User Id
     * @param _nCommunityID == the community Id you wish to check against the current user
     * <p> Is the current user a member of the community passed in?
     * @return true == is a member; false, user isn't a member
     */
    public boolean IsCommunityMember(AActivitySpace _asOwner, int _nCommunityID)
    {
        // Returns on the first row whose column 1 equals the requested ID, so duplicate rows do
        // not change the answer and an empty result gives false. Example: rows with column 1
        // values 5, 12 and 40 and _nCommunityID 12 return true on the second row.
        int id;
        // The cast requires the activity space's user session to be an IPTSession; any other type
        // raises ClassCastException before the membership data is read.
        IPTSession ses = (IPTSession)_asOwner.GetUserSession();
        IPTQueryResult que = ses.GetSessionInfo().GetCurrentCommunityMembership();
        for(int i=0;i<que.RowCount();i++)
        {
            // Only column 1 of each membership row is compared; no other column is consulted.
            id = que.ItemAsInt(i, 1);
            if(id == _nCommunityID) return true;
        }

        //none found
        return false;
    }

    
    /**
     * @see com.lansadex.taskapi.portalui.ITaskAPIUICommunity#JoinCommunity(com.lansadex.uiinfrastructure.activityspace.AActivitySpace, int)
     */
    public boolean JoinCommunity(AActivitySpace _asOwner, int _nCommunityID)
    {
        // first make sure the user isn't already a member
        if(IsCommunityMember(_asOwner, _nCommunityID) == true)
        {
            // Returning false before the community manager is contacted makes a repeat join do
            // nothing, and the hooks are not fired a second time.
            return false;
        }
    
        // attempt to join now
        try
        {
            // Any failure in this block, including a failed cast of the session or community
            // manager, is logged with the community ID and rethrown through
            // XPException.GetInstance, so the hooks never run after a failed join.
            IPTSession userSession = (IPTSession) _asOwner.GetUserSession();
            IPTCommunityManager myCommunities = (IPTCommunityManager) userSession.GetCommunities();
            myCommunities.JoinCommunity(_nCommunityID, 1);
        }
        catch( Exception ex )
        {
            log.Error(ex, "Unable to join community " + _nCommunityID);
            throw XPException.GetInstance(ex);
        }
        
        //run the standard PEI
        try
        {
            // The hook list is read from the application caching manager on each join rather than
            // kept in this class, so a change to the cached entry is seen by the next call.
            final IApplication application = _asOwner.GetApplication();
            // A missing entry leaves oa null and skips notification entirely; the cast requires
            // the entry to be an Object array.
            final Object[] oa = (Object[]) application.GetCachingManager().GetEntry("CommunityActions");
            if (oa != null)
            {
                // Hooks run in array order and null slots are skipped; each hook receives a
                // one-element array holding the joined community ID.
                for (int iCommAction = 0; iCommAction < oa.length; iCommAction++)
                {
                    final Object o = oa[iCommAction];
                    if (o != null)
                    {
                        final ICommunityActions iActions = (ICommunityActions) o;
                        iActions.OnAfterUserJoinsCommunity(_asOwner, (IPTSession)_asOwner.GetUserSession(), new int[] { _nCommunityID });
                    }
                }
            }
        }
        catch (final Exception ex)
        {
            // A hook exception ends the loop, so hooks after the failing one are not called for
            // this join; the join has already been made and the method still returns true.
            log.Error(ex, "OnAfterUserJoinsCommunity PEI failed.");
        }
        
        //this went ok
        return true;
    }

    
    /**
     * @see com.lansadex.taskapi.portalui.ITaskAPIUICommunity#LeaveCommunity(com.lansadex.uiinfrastructure.activityspace.AActivitySpace, int)
     */
    public boolean LeaveCommunity(AActivitySpace _asOwner, int _nCommunityID)
    {
        // Don't allow leaving if not a member already
        if( IsCommunityMember( _asOwner, _nCommunityID ) == false)
        {
            // A non-member gets false with no call to the community manager and no hooks fired.
            return false;
        }
        
         // These lookups sit outside the try block, so a failure here propagates as it is thrown,
         // without the log entry or XPException wrapping that a QuitCommunity failure gets.
         IPTSession userSession = (IPTSession) _asOwner.GetUserSession();
         IPTCommunityManager myCommunities = (IPTCommunityManager) userSession.GetCommunities();
         
        // Leave community
        try
        {
            myCommunities.QuitCommunity( _nCommunityID );
        } 
        catch( Exception ex )
        {
            // Rethrowing here means the quit hooks below run only when QuitCommunity returned
            // normally.
            log.Error(ex, "Unable to leave community " + _nCommunityID);
            throw XPException.GetInstance(ex);
        }
        
        //run the standard PEI
        try
        {
            // Follows the same pattern as JoinCommunity but calls OnAfterUserQuitsCommunity:
            // cached Object array, null entries skipped, and each hook given a one-element array
            // with the community ID left.
            final IApplication application = _asOwner.GetApplication();
            final Object[] oa = (Object[]) application.GetCachingManager().GetEntry("CommunityActions");
            if (oa != null)
            {
                for (int iCommAction = 0; iCommAction < oa.length; iCommAction++)
                {
                    final Object o = oa[iCommAction];
                    if (o != null)
                    {
                        final ICommunityActions iActions = (ICommunityActions) o;
                        iActions.OnAfterUserQuitsCommunity(_asOwner, (IPTSession)_asOwner.GetUserSession(), new int[] { _nCommunityID });
                    }
                }
            }
        }
        catch (final Exception ex)
        {
            // As in JoinCommunity, the first failing hook stops the ones after it, and the leave
            // still counts as done.
            log.Error(ex, "OnAfterUserQuitsCommunity PEI failed.");
        }

        // True means only that the member check passed and QuitCommunity returned without
        // throwing; hook outcomes do not affect it.
        return true;
    }
    
}
