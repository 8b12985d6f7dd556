package com.lansadex.portalpages.browsing.myportal;

import com.lansadex.server.IPTPageInfo;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * Interface for helper classes that fetch portlets for a given page and determine various
 * properties of the current page.
 * 
 */
public interface IMyPortalModelHelper
{
	/**
	 * Gets the name of the collapsing preference for the current page.
	 */
	public String GetCollapsedPortletsPrefName();

	/**
	 * Get the sequence for all pages in a community
	 */
	public IPTQueryResult GetCommunityPages(int nCommunityID);

	/**
	 * Gets the data indicating whether or not the portlet has no title bar.
	 */
	public Object[][] GetPortletHasNoTitleBar (int nPortletIndex);
	
	/**
	 * If the page is a community page, then this returns true.
	 * @return whether or not the page is a community page
	 */
	public boolean GetIsCommunityPage();
	
 	/**
 	 * Resets the model helper.
 	 * @param mySession the session for the current user.
 	 * @param as the activity space
 	 */
 	public void Init(IPTSession mySession, AActivitySpace as);

	/**
	 * Open the appropriate page.
	 * 
	 * @param nCommunityID The id of the community that the page is in
	 * @param nPageID The id of the page to open.
	 * @return an IPTPageInfo object representing the opened page.
	 */
	public IPTPageInfo OpenPage(int nCommunityID, int nPageID);

	/**
	 * Get the name of the community.
	 * @param nCommunityID the id of the current community.
	 * @return Returns the set community's name
	 */
	public String GetCommunityName(int nCommunityID);
}
