package com.lansadex.portalpages.devices.portlet.common;

import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;

/** Read-only view interface of the portlet devices model.
 */
public interface IPortletDevicesModelRO extends IModelRO
{
	/** Let the view access any of the controller variables it wants from the model.  A 0 means no community.
	 * @return the current community ID, 0 if no community.
	 */
	int GetCommunityID();
	/** Retrieves the number of portlets on a page.
	 * @return number of components on page.
	 */
	int GetPortletCount();
	/**
	 * Retrieves the index of the current list page.
	 * @return the current list ID
	 */
	int GetListID();
	/**
	 * Retrieves the page ID (-1 * user ID for my page).
	 * @return the current page ID
	 */
	int GetPageID();
	/**
	 * Retrieves a ready to use base ASURL of the proper ID and community ID for the model.
	 * @param strSpace The Full name of the MVC pattern for an Activity Space.
	 * @return the formatted ASURL object.
	 */
	ASURL GetASURL(String strSpace);
	/**
	 * Retrieves the page name.
	 * @return the page name
	 */
	String GetPageName();
	/**
	 * Retrieves the current portlet's content
	 * @return the content for the current portlet.
	 */
	String GetPortletContent();
	/**
	 * Loads the portlet content of the current page.
	 * @param strUniqueID Identifies the type of mark-up the consuming view supports.
	 */
	public void SetPortletContent(String strUniqueID);
}
