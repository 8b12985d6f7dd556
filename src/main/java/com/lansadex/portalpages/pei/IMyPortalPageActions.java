package com.lansadex.portalpages.pei;

import com.lansadex.portalpages.browsing.myportal.MyPortalPageArguments;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * This this the MyPortalPage event api.
 */

public interface IMyPortalPageActions
{
	/**
	 * OnBeforeAddMyPortalPage. 
	 * This is called before adding a My Portal Page.
	 * @param asOwner
	 * @param ptSession
	 * @param strPageName
	 * @param nParentFolderID
	 * @return the arguments for the page being added
	 */
	public MyPortalPageArguments OnBeforeAddMyPortalPage(AActivitySpace asOwner
			, IPTSession ptSession
			, String strPageName
			, int nParentFolderID);
	
	/**
	 * OnAfterAddMyPortalPage. 
	 * This is called after adding a My Portal Page.
	 * @param asOwner
	 * @param ptSession
	 * @param strPageName
	 * @param nParentFolderID
	 */
	public void OnAfterAddMyPortalPage(AActivitySpace asOwner
			, IPTSession ptSession
			, String strPageName
			, int nParentFolderID);
	
	/**
	 * OnBeforeEditMyPortalPage. 
	 * This is called before editing or renaming a My Portal Page.
	 * @param asOwner
	 * @param ptSession
	 * @param strPageName
	 * @param nPageFolderID
	 * @return the arguments for the page being edited
	 */
	public MyPortalPageArguments OnBeforeEditMyPortalPage(AActivitySpace asOwner
			, IPTSession ptSession
			, String strPageName
			, int nPageFolderID);

	/**
	 * OnAfterEditMyPortalPage. 
	 * This is called after editing or renaming a My Portal Page.
	 * @param asOwner
	 * @param ptSession
	 * @param strPageName
	 * @param nPageFolderID
	 */
	public void OnAfterEditMyPortalPage(AActivitySpace asOwner
			, IPTSession ptSession
			, String strPageName
			, int nPageFolderID);
	
	/**
	 * OnBeforeRemoveMyPortalPage. 
	 * This is called before removing a My Portal Page. It can return an error. 
	 * The return from this Action is used by the calling DXP 
	 * beautifier. If your return value contains a special replacement token, it is used by the system in generating the error output, 
	 * so try and avoid using the curly braces unless you are intending to do this.
	 * @param asOwner
	 * @param ptSession
	 * @param nPageFolderID
	 * @return The String object returned by this method is acceptable to the calling DXP, and contains 
	 * any errors.
	 */
	public String OnBeforeRemoveMyPortalPage(AActivitySpace asOwner
			, IPTSession ptSession
			, int nPageFolderID);
	
	/**
	 * OnAfterRemoveMyPortalPage. 
	 * This is called after removing a My Portal Page.
	 * @param asOwner
	 * @param ptSession
	 * @param nPageFolderID
	 */
	public void OnAfterRemoveMyPortalPage(AActivitySpace asOwner
			, IPTSession ptSession
			, int nPageFolderID);
}
