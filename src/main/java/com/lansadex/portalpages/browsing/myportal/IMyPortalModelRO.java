package com.lansadex.portalpages.browsing.myportal;

import com.lansadex.openfoundation.util.IXPList;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;

/**
 * Shared MyPages Activity Space model interface.
 * Note: Functions that contain Portlet are direct Portlet related. 
 */
public interface IMyPortalModelRO
    extends IModelRO 
{
	////////////////////////////////////////////////////////////////////
    // Query methods -- these return information about the current state of the Model
    ////////////////////////////////////////////////////////////////////
    
	/**
	 * @return the id of the current community.
	 */
	public int GetCommunityID();
	
	/**
	 * Returns the name of the community.
	 * @return Returns the set community's name
	 */
	public String GetCommunityName();

	/**
	 * Get the pages of the current community
	 * @return the pages of the current community
	 */
	public IPTQueryResult GetCommunityPages();	
	
	/**
	 * This will return the first portlet index found in a column.
	 * @param nColumn The column to search in.
	 * @return the first portlet index found in a column.
	 */
	public int GetFirstPortletIndexInColumn(int nColumn);
	
	/**
	 * Return if the portlet at nPortletIndex is collapsed
	 */
	public boolean GetPortletCollapsed(int nPortletIndex);
	
	/**
	 * Return which column the portlet is located at by portletIndex
	 * @param nPortletIndex Then index of the portlet.
	 * @return column position of the portlet.
	 */
	public int GetPortletColumnFromIndex(int nPortletIndex);
	
	/**
	 * Get the number of portlet on the current page/community page
	 */
	public int GetPortletCount();

	/** Returns the disabled message that is meant for the user
	 * 
	 * @param nPortletIndex The portlet index to get the message for
	 * @return The disabled message for the user as a string
	 */
	public String GetPortletDisabledMessage(int nPortletIndex);	
	
	/**
	 * This returns the enabled state of the portlet.
	 *  
	 * @param nPortletIndex
	 * @return True if the portlet is enabled else false
	 */
	public boolean GetPortletEnabled(int nPortletIndex);
	
	/**
	 * This method will return true if the portlet content header has to be rendered
	 * due to an error rendering content for specified portlet index.
	 * 
	 * @param nPortletIndex The portlet index to check for error
	 * @return True if the header needs to be rendered for the portlet. Otherwise false.
	 */
	public boolean GetDisplayPortletHeaderDueToError(int nPortletIndex);

	/**
	 * This method will set the state of the render enhanced header
	 * 
	 * @param nPortletIndex The portlet index
	 * @param bState The state to set for the portlet
	 */
	public void SetDisplayPortletHeaderDueToError(int nPortletIndex, boolean bState);

	/** Builds a Object[][] that contains the command links html text and the ALT attribute text
	 * used for the portlet title bar command links.
	 * 
	 * @param nPortletIndex The portlet to get the html text for
	 * @return The array array of command html text that is used
	 * for the command links in the portlet title bars
	 */
	public Object[][] GetPortletHTMLTextFromIndex(int nPortletIndex);
	
	/**
	 * Retrieves whether this portlet has a Help link.
	 */
	public boolean GetPortletHasHelpURL(int nPortletIndex);
	
	/**
	 * Retrieves whether this portlet has the admin prefs link.
	 */
	public boolean GetPortletHasAdminPrefsURL(int nPortletIndex);

	/**
	 * Retrieves whether this portlet has the community prefs link.
	 */
	public boolean GetPortletHasCommunityPrefsURL(int nPortletIndex);

	/**
	 * Retrieves whether this portlet has the user prefs link.
	 */
	public boolean GetPortletHasUserPrefsURL(int nPortletIndex);
		
	/**
	 * Retrieves whether this portlet has the collapse expand link.
	 */
	public boolean GetPortletHasCollapseExpandURL(int nPortletIndex);
	
	/**
	 * Returns the UUID of a portlet on the current page.
	 */
	public String GetPortletUUID(int nPortletIndex);
	
	/**
	 * Retrieves whether this portlet is configured to display a title bar for the portlet.
	 */
	public boolean GetPortletHasTitleBar (int nPortletIndex);
	
	/**
	 * Returns the URL to be used for a clicking on a help icon for this portlet.
	 */
	public String GetPortletHelpURL(int nPortletIndex);
	
	/**
	 * Returns the URL to be used for a clicking on the admin preferences icon for this portlet.
	 */
	public String GetPortletAdminPrefsURL(int nPortletIndex);
	
	/**
	 * Returns the URL to be used for a clicking on the community preferences icon for this portlet.
	 */	
	public String GetPortletCommunityPrefsURL(int nPortletIndex);
	
	/**
	 * Returns the URL to be used for a clicking on the user preferences icon for this portlet.
	 */
	public String GetPortletUserPrefsURL(int nPortletIndex);

	/**
	 * Returns the URL to be used for a clicking on the collapse/expand icon for this portlet.
	 * @param nPortletIndex The index of this portlet.
	 * @param strControlName The name of the control used to alter the state of the portlet.
	 * @return URL string
	 */
	public String GetPortletCollapseExpandURL(int nPortletIndex, String strControlName);
	
	/**
	 * Returns a link that can be used to remove a portlet from a page.
	 */
	public String GetPortletRemoveURL(int nPortletIndex);		
	
	/**
	 * Returns the portlet id from the portlet index.
	 * @param nPortletIndex the index of the portlet to query.
	 * @return The portlet id.
	 */
	public int GetPortletIDFromIndex(int nPortletIndex);
	
	/**
	 * Returns whether this portlet is mandatory on this page.
	 */	
	public boolean GetPortletIsMandatory (int nPortletIndex);		
	
	/**
	 * Returns the name of the portlet from the portlet index.
	 */
	public String GetPortletNameFromIndex(int nPortletIndex);
		
	/**
	 * Gets the ID string for a portlet.
	 * @param nPortletIndex
	 */
	public String GetIDStringForPortlet(int nPortletIndex);

	/**
	 * Gets whether the portlet supports the 508 view of the portal.
	 * @param nPortletIndex
	 */
	public boolean GetPortletSupports508(int nPortletIndex);
	
	/**
	 * Return what type of personalization the portlet offers.
	 * @param nPortletIndex the index of the same portlet as the call to GetPortletIDFromIndex. 
	 * @return the personalization type of the portlet.
	 */
	public int GetPortletSupportsPersonalization(int nPortletIndex);
	
	/**
	 * Gets helper class. 
	 */
	public IMyPortalModelHelper GetHelper();	
	
	/**
	 * Returns if this is a community page or a "my" page (non community page)
	 */		
	public boolean GetIsCommunityPage();
	
    /**
     * This will return the last portlet index found in a column.
     * @param nColumn The column to search in.
     * @return the last portlet index found in a column.
     */	
	public int GetLastPortletIndexInColumn(int nColumn);
	
	/**
	 * @return a reference to the ASURL object of the current page.
	 */
	public ASURL GetPageASURL();

	/**
	 * @return the pageID of the page we are currently viewing.
	 */
	public int GetPageID();
	
	/**
	 * @return the name of the page we are currently viewing.
	 */
	public String GetPageName();
	
	/**
	 * Returns the type of the page currently being viewed.
	 */
	public int GetPageType();
	
	/**
	 * Gets the layout ID.
	 * @return the layout ID.
	 */
	public int GetPortletLayoutId();
	
	/**
	 * Indicates whether the current page uses a portlet layout. GetPortletLayoutId gives that
	 * layout's ID.
	 */
	public boolean UsesPortletLayout();

	/**
	 * @return The current session.
	 */
	public IPTSession GetSession();

	/**
	 * Indicates whether the personal preference button should be shown to the user.
	 */
	public String GetPortletPrefButtonBoolean();
	
	
	/** Indicates whether the portlet should have a refresh button in the title bar.
	 * 
	 * @param nPortletIndex  The portlet index to check for the refresh button
	 * @return True if the portlet should show a refresh button and false if it should not.
	 */
	public boolean GetPortletHasRefreshButton(int nPortletIndex);
	
	/** Retrieves the Object[][] containing the collapsed or error content for a portlet.
	 * 
	 * @param nPortletIndex
	 * @return the collapsed or error content for the portlet.
	 */	
	public Object[][] GetCollapsedOrErrorContent(int nPortletIndex);
	
	/** Retrieves the list of recently added portlet content  */
	public XPArrayList GetRecentlyAddedPortlets();
	
	/**
	 * Gets the ID of the most recently removed portlet.
	 * @return the ID of the most recently removed portlet.
	 */
	public int GetRecentlyRemovedPortlet();
	
	/**
	 * 
	 * @return the ID of the most recently colapsed/expanded portlet.
	 */
	public int GetRecentlyCollapsedExpandedPortlet();

	/**
	 * Returns the profile ID held by the model. DefaultPageControl passes this value back to
	 * SetProfileID when the community ID is 2; if that set fails, the user is redirected to the
	 * default first page.
	 */
	public int GetProfileID();
	
	/**
	 * Returns the preference action data for the portlet at nPortletIndex, using the same index as
	 * the other per-portlet getters here.
	 */
	public IXPList GetPortletPreferenceActionsData(int nPortletIndex);
}
