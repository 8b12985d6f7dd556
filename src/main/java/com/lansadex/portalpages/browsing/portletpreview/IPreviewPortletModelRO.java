package com.lansadex.portalpages.browsing.portletpreview;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;

/**
 * Read Only version of the IPreviewPortletModel
 *
 */
public interface IPreviewPortletModelRO extends IModelRO
{

	/**
	 * AddPortletControl calls this only after SetPageID, and only when IsPortletInPage returned
	 * false. In standard mode it always does so; otherwise only when the 508 button value was
	 * posted.
	 */
	void AddPortletInPage();

	/**
	 * @return String containing the URL for the MyPage of the user requesting
	 */
	String GetDefaultMyPageURL();

	/**
	 * @return integer indicating portlet Alignment
	 */
	int GetPortletAlignment();

	/**
	 * Returns the HTML text for the portlet
	 */
	Object[][] GetPortletHTMLText();

	/**
	 * @return integer for the ID of the portlet held in the model
	 */
	int GetPortletID();

	/**
	 * @return integer indicating the location of the portlet on the page
	 */
	int GetPortletIndex();

	/**
	 * @return String containing the name
	 */
	String GetPortletName();

	/**
	 * @return String containing the description
	 */
	String GetPortletDescription();

	/**
	 * @return String containing the URL to MyPage's preview of the portlet
	 */
	String GetPortletPreviewURL();

	/**
	 * @return integer indicating type of portlet
	 */
	int GetPortletType();

	/**
	 * @return boolean indicating whether the community preview should always be used
	 */
	boolean GetAlwaysUseCommunityPreview();
	
	/**
	 * Returns the MyPage URL of the extracted page id.
	 */
	String GetMyPageURL();

	/**
	 * @return IASQueryResult for the user
	 */
	IASQueryResult GetMyPages();

	/**
	 * @return integer indicating page id
	 */
	int GetPageID();

	/**
	 * @return String indicating page name
	 */
	String GetPageName();

	/**
	 * 
	 * @return PTSession object for the user
	 */
	com.lansadex.server.IPTSession GetSession();

	/**
	 * @return integer for the ID of the user
	 */
	int GetUserID();

    /**
     * Checks if the Error Page (display all error messages) is set to true or not
     * @return boolean
     */
	boolean IsErrorPage();

	/**
	 * @return boolean indicating whether or not portlet has been added to the page
	 */
	boolean IsPortletChecked();

	/**
	 * Checks if the portlet is in the page
	 * 
     * @return boolean to indicate if portlet is already in page
	 */
	boolean IsPortletInPage();

	/**
	 * @return boolean indicating if on invite page
	 */
	boolean IsPortletInvitePage();

	/**
	 * @return boolean indicating if on a portlet preview page that is for search
	 */
	boolean IsPortletSearchPreviewPage();

	/**
	 * @return boolean indicating if on a portlet preview page that is for selection from portlet list
	 */
	boolean IsPortletSelectionPreviewPage();

	/**
	 * @return boolean indicating whether or not portlet type is Narrow
	 */
	boolean IsNarrow();

	/**
	 * @return boolean indicating if user has Read Access to the Portlet
	 */
	boolean UserHasReadAccess();

	/**
	 * @return boolean indicating if user has Select Access to the Portlet
	 */
	boolean UserHasSelectAccess();

	/**
	 * We need to check if the user has a MyPage
	 * @return boolean
	 */
	boolean UserHasMyPageAccess();	

	/**
	 * Get a list of all communities that have instances of this portlet 
	 */
	XPArrayList GetAllCommunitiesUsingPortlet();
	
	/**
	 * @return boolean indicating whether the portlet is enabled
	 */
	boolean IsPortletEnabled();
	
	/**
	 * @return String containing the message shown when the portlet is disabled
	 */
	String GetPortletDisabledMessage();
	
	String GetAddPortletJavaScriptOverride();
	
}
