/*
 * Declares the community operations a portal UI task object must supply. These cover looking up
 * community names, IDs and pages, building IPTURL links to community editors, actions and openers,
 * checking the user's membership and access level, and joining or leaving a community. Many
 * members come in pairs: one form takes an explicit community ID, and a "Current" form takes only
 * the activity space. Lists come back as XPArrayList or int[] rather than typed collections.
 */
package com.lansadex.taskapi.portalui;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.portaluiinfrastructure.ptlink.IPTURL;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * Interface for the community portion of the TaskAPIUI object.  For documentation on each method below, see the 
 * TaskAPIUI object, since for this look up currently.  This interface is necessary for the time being to 
 * accommodate a cleaner "community code" versus "non-community code" separation of concerns.
 */
public interface ITaskAPIUICommunity
{
    //Metadata.

    public String GetCommunityName(AActivitySpace _as, int _iCommunityID); 
    /**
     * Returns IDs as an int[]; GetSubCommununitiesAsURLs further down takes the same arguments and
     * returns links instead.
     */
    public int[] GetSubCommununityIDs(AActivitySpace _as, int _iCommunityID);
    public int[] GetRelatedCommununityIDs(AActivitySpace _as, int _iCommunityID);
    /**
     * Returns an XPArrayList rather than an array, unlike the ID lookups above; the declaration
     * does not fix the element type.
     */
    public XPArrayList GetCommunityPagesAsURLs(AActivitySpace _as, int _iCommunityID);
    public IPTURL GetURLForCommunityKnowledgeDirectory(AActivitySpace _as, int _iCommunityID);
    public XPArrayList GetRelatedCommununitiesAsURLs(AActivitySpace _as, int _iCommunityID);

	/**
	 * The name and page getters here declare XPIllegalArgumentException in their throws clause,
	 * while GetCurrentCommunityID declares nothing.
	 */
	public String GetCurrentCommunityName(AActivitySpace _as) throws XPIllegalArgumentException;
	public String GetCurrentCommunityPageName(AActivitySpace _as) throws XPIllegalArgumentException;
	public int GetCurrentCommunityID(AActivitySpace _as);
	public int GetCurrentCommunityPageID(AActivitySpace _as) throws XPIllegalArgumentException;

    /**
     * Declares XPIllegalArgumentException like the current-name getters; the current-page URL
     * getters after it declare no exception.
     */
    public IPTURL GetCurrentPageAsURL(AActivitySpace _as) throws XPIllegalArgumentException;
    public XPArrayList GetCurrentSubCommunitiesAsURLs(AActivitySpace _as);
    public IPTURL GetURLForUnsubscribeCommunitiesEditor(AActivitySpace _as);
    public IPTURL GetURLForCurrentCommunityEditor(AActivitySpace _as);
    public XPArrayList GetURLForCurrentCommunity(AActivitySpace _as);
    public IPTURL GetURLForAddCommunityPortletsEditor(AActivitySpace _as);
    public IPTURL GetURLForAddCommunityPortletsFlyout(AActivitySpace _as);
    public IPTURL GetURLForCreateCommunityPage(AActivitySpace _as);
    /**
     * The only URL builder in this group with extra inputs: a flag and a layout number. The
     * interface puts no range on _iCurrentLayout.
     */
    public IPTURL GetURLForCreateCommunityPageOneClick(AActivitySpace _as, boolean _bWithCurrent, int _iCurrentLayout);
    public IPTURL GetURLForJoinCommunitiesEditor(AActivitySpace _as);
    public IPTURL GetURLForEditPortletPreferencesEditor(AActivitySpace _as);

	public boolean IsUserMemberOfCurrentCommunity(AActivitySpace _as);
	public boolean IsCurrentPageCommunityPage(AActivitySpace _as);
	public boolean IsCurrentCommunityUserProfileCommunity(AActivitySpace _as);
	public boolean IsCurrentUserAbleToEditCurrentCommunityPage(AActivitySpace _as);
	public boolean IsCurrentUserCommunityOwner(AActivitySpace _as);
	public boolean IsUserAbleToJoinCurrentCommunity(AActivitySpace _as);
	public boolean IsUserAbleToAccessCurrentCommunity(AActivitySpace _as);
	public boolean IsCurrentPageMyPortalPage(AActivitySpace _as);
    /**
     * The short overload takes only the activity space. The long one adds join and leave flags and
     * a cap on how many actions come back, and the interface does not say which values the short
     * one uses.
     */
    public XPArrayList GetCommunityActionsAsURLs(AActivitySpace _as);
    public XPArrayList GetCommunityActionsAsURLs(AActivitySpace _as, boolean _bIncludeJoinActions, boolean _bIncludeLeaveActions, int _iMaxActionsToReturn);
    public IPTURL CreateCommunityCommonOpenerURL(AActivitySpace _as, int _communityID, String _strCommunityTitle);
    public IPTURL CreateCommunityPageCommonOpenerURL(AActivitySpace _as, int _communityID, int _communityPageID, String _strCommunityPageTitle);
    /**
     * Each overload adds arguments to the one before: first a profile page name, then a page ID
     * and page name.
     */
    public IPTURL CreateUserProfilePageCommonOpenerURL(AActivitySpace _as, int _userProfileID, String _strUserProfileName);
    public IPTURL CreateUserProfilePageCommonOpenerURL(AActivitySpace _as, int _userProfileID, String _strUserProfileName, String _strUserProfilePageName);
    public IPTURL CreateUserProfilePageCommonOpenerURL(AActivitySpace _as, int _userProfileID, String _strUserProfileName, String _strUserProfilePageName, int _pageID, String _strPageName);
    /**
     * _accessLevel is a plain int with no range fixed here. The three checks differ only in
     * whether the community or page is named by ID or taken as the current one.
     */
    public boolean CheckUserAccessLevelToCommunity(AActivitySpace _as, int _communityID, int _accessLevel);
    public boolean CheckUserAccessLevelToCurrentCommunity(AActivitySpace _as, int _accessLevel);
    public boolean CheckUserAccessLevelToCurrentCommunityPage(AActivitySpace _as, int _accessLevel);

    public int GetParentCommunityID(AActivitySpace _as, int _iCommunityID);

    //Metadata (Current Page).

    public int GetCurrentParentCommunityID(AActivitySpace _as);
    /**
     * These current-page forms mirror the ID-taking lookups above, taking only the activity space
     * in place of a community ID.
     */
    public int[] GetCurrentRelatedCommununityIDs(AActivitySpace _as);
    public IPTURL GetURLForJoinCurrentCommunityAction(AActivitySpace _as);
    public IPTURL GetURLForUnsubscribeCurrentCommunityAction(AActivitySpace _as);
    public int[] GetCurrentSubCommunityIDs(AActivitySpace _as);
    public XPArrayList GetCurrentCommunityPagesAsURLs(AActivitySpace _as);
    public XPArrayList GetCurrentRelatedCommunitiesAsURLs(AActivitySpace _as);
    /**
     * Pairs with GetParentCommunityAsURL below, which takes an explicit community ID instead.
     */
    public IPTURL GetCurrentParentCommunityAsURL(AActivitySpace _as);

	//Sub/Parent Communities.

    public IPTURL GetParentCommunityAsURL(AActivitySpace _as, int _iCommunityID);
    public XPArrayList GetSubCommununitiesAsURLs(AActivitySpace _as, int _iCommunityID);
	
    //Navigation.

	public int GetDefaultCommunityID(AActivitySpace _as);
	/**
	 * Both list builders take the same _bIncludeHidden flag and return an XPArrayList.
	 */
	public XPArrayList GetMyCommunitiesAsURLs(AActivitySpace _as, boolean _bIncludeHidden);
	public XPArrayList GetMyMandatoryCommunitiesWithTabsAsURLs(AActivitySpace _as, boolean _bIncludeHidden);
	/**
	 * Unlike the other members, these two take no activity space, only the IPTURL whose community
	 * or page ID is returned.
	 */
	public int GetCommunityIDFromPTURL(IPTURL _ptURL);
	public int GetCommunityPageIDFromPTURL(IPTURL _ptURL);

    //	Community Membership.

    public boolean IsCommunityMember(AActivitySpace _as, int _iCommunityID);
    /**
     * Join and leave are the only members declaring the broader XPException, and each also returns
     * a boolean.
     */
    public boolean JoinCommunity(AActivitySpace _as, int _iCommunityID)
    throws XPException;
    public boolean LeaveCommunity(AActivitySpace _as, int _iCommunityID)
    throws XPException;
}
