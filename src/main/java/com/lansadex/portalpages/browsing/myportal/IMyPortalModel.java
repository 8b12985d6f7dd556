package com.lansadex.portalpages.browsing.myportal;

/**
 * MyPortal Activity Space model interface.
 * 
 */
public interface IMyPortalModel
    extends IMyPortalModelRO
{    
    ////////////////////////////////////////////////////////////////////
    // Member methods
    ////////////////////////////////////////////////////////////////////

	/**
	 * Add a single portlet to the current page/community
	 * 
	 * @param nPageID The page the portlet will be added to
	 * @param nPortletID the portletID to be added
	 */
	public void AddSinglePortlet(int nPageID, int nPortletID);
	
	/**
	 * Add a portlet bundle to the page.
	 * 
	 * @param nPageID The page the portlet will be added to
	 * @param nPortletBundleID the id of portletBundleID to be added
	 */
	public void AddPortletBundle(int nPageID, int nPortletBundleID);
	
	/**
	 * Collapse the column containing a portlet.
	 * @param nCommunityID The id of the current community (0 for mypage).
	 * @param nPageID The id of the current page.
	 * @param nPortletIndex The index of the colmun's portlet to collapse.
	 */
	public void CollapsePortlet(int nCommunityID, int nPageID, int nPortletIndex);
	
	/**
	 * Expand the column containing a portlet.
	 * @param nCommunityID The id of the current community (0 for mypage).
	 * @param nPageID The id of the current page.
	 * @param nPortletIndex The index of the column's portlet to expand.
	 */
	public void ExpandPortlet(int nCommunityID, int nPageID, int nPortletIndex);
	
	/**
	 * Reassign a set of new portlet indexes.
	 * @param anPortletIndexes A list of new portlet indexes to assign.
	 * @param nColumn The column to modify.
	 * @param nPosition The position of the first new portlet being re-assigned
	 */
	public void ReassignPortlets(int[] anPortletIndexes, int nColumn, int nPosition);
	
	/**
	 * Removes a single portlet from the page
	 * 
	 * @param nPageID The page that the portlet will be removed from
	 * @param nPortletID The portletID to be removed
	 */
	public void RemoveSinglePortlet(int nPageID, int nPortletID);

	/**
	 * Sets the current community.
	 * sets the "current community" object of the model.
	 * @return whether or not the current community was successfully set.
	 */		
	public boolean SetCommunity(int nCommunityID, int nPageID);

	/**
	 * Indicates that this is a preview page
	 */		
	public void SetIsPreviewPage(boolean bIsPreviewPage);
	
	/**
	 * Sets the current page.
	 * sets the "current page" object of the model.
	 * @return whether or not the current page was successfully set.
	 */			
	public boolean SetPage(int nPageID);
	
	/**
	 * Sets the profile to the user passed in.
	 * @return whether or not the profile was successfully set.
	 */		
	public boolean SetProfileID(int nProfileID);
	
	/** Sets the raw headers for portlet consumers
	 * 
	 * @param strRawHeaders the raw HTTP headers
	 */
	public void SetRawHeaders(String strRawHeaders);
	
	/**
	 * Resets the recently added portlet
	 */
	public void ResetRecentlyAddedPortlets();
	
	/**
	 * Queries for a recently added portlet
	 */
	public boolean QueryRecentlyAddedPortletContent();
	
	/**
	 * Queries for a recently collapsed/expanded portlet
	 */
	public boolean QueryRecentlyCollapsedExpandedPortletContent();
	
	/**
	 * Resets the recently removed portlet
	 */
	public void ResetRecentlyRemovedPortlet();
	
	/**
	 * Resets the recently collapsed/expanded portlet
	 */
	public void ResetRecentlyCollapsedExpandedPortlet();

	
	/**
     * Sets up the model for temporary requests for an intrinsic portlet's content.
     * 
     * @param strControlName The name of the control used to perform some action on the portlet (e.g. add, remove, personalize, etc.)
     * @param strPortletGUID The GUID of the portlet.
     * @param nPageID The id of the page.
     */
	public void SetupIntrinsicPortlet(String strControlName, String strPortletGUID, int nPageID);
}
