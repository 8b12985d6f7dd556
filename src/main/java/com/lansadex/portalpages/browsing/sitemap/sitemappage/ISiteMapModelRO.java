package com.lansadex.portalpages.browsing.sitemap.sitemappage;

import com.lansadex.portalpages.common.folder.IFolderModelRO;
import com.lansadex.portalpages.common.objects.IObjectModelRO;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.arraywrapper.PTSortedArrayWrapper;

/**
 * Extends IModelRO, IFolderModelRO and IObjectModelRO with functions for
 * retrieving site map information.
 */

public interface ISiteMapModelRO  extends IModelRO, IFolderModelRO, IObjectModelRO 
{
	/**
	 * Function to get access rights to parent folder
	 * 
	 * @return boolean value of has edit access to the folder
	 */
	public boolean GetHasEditAccessToFolder();

	/**
	 * Function to return the browse mode.
	 * 
	 * @return boolean for whether in browse mode
	 */
	public boolean IsBrowseMode();

	/**
	 * Function to return the edit mode.
	 * 
	 * @return boolean for whether in edit mode
	 */
	public boolean IsEditMode();

	/**
	 * Function to return whether this is a preview page.
	 * 
	 * @return boolean for whether this is a preview page
	 */
	public boolean IsPreviewPage();

	/**
	 * Function to get the mode.
	 * 
	 * @return The mode
	 */
	public int GetMode();

	/**
	 * Function to get the root folder of the Site Map.
	 * 
	 * @return ID of root folder of the Site Map
	 */
	public int GetSiteMapRootID();

	/**
	 * Function to get community ID.
	 * 
	 * @return Community ID
	 */
	public int GetCommunityID();
 	
 	/**
 	 * Returns the community pages as rows. DisplayInPortletView reads every row below GetCount,
 	 * taking column 1 as an int page ID and column 16 as the String page name, so implementations
 	 * must keep those positions.
 	 */
 	public PTSortedArrayWrapper GetCommunityPages();
 	
 	
} // ---------------------------- ISiteMapModelRO ------------------------------
