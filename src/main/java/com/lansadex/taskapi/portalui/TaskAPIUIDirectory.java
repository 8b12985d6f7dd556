/*
 * Builds portal directory links and directory checks for the current activity space. The browse
 * and edit getters first require sub-portal feature 4 to be enabled and the page not to be in
 * preview mode. They then build a folder link through CreateCommonOpenerDirectoryFolderURL and
 * attach menu icon data, and return null when a check fails. The folder and document builders
 * choose between a friendly URL and an object-ID URL based on TaskAPIUICommon.UseFriendlyURLS.
 * Every public method is static, and the class holds no state beyond private constants.
 */
package com.lansadex.taskapi.portalui;

import com.lansadex.portaluiinfrastructure.ptlink.ACommonOpenerURL;
import com.lansadex.portaluiinfrastructure.ptlink.CommonOpenerFriendlyURL;
import com.lansadex.portaluiinfrastructure.ptlink.CommonOpenerOpenObjIDURL;
import com.lansadex.portaluiinfrastructure.ptlink.IPTURL;
import com.lansadex.server.IPTSession;
import com.lansadex.taskapi.server.TaskAPIServerSubPortal;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public class TaskAPIUIDirectory 
{
	/**
	 * Validates owner before reading the session; the result is whatever TaskAPIServerSubPortal
	 * reports for feature 4 in this session.
	 */
	public static boolean IsDirectoryFeaturedEnabledInSubPortal(AActivitySpace owner) 
	{
		TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
	
		IPTSession ptSession = TaskAPIUICommon.GetPTSession(owner);
		
		return TaskAPIServerSubPortal.IsSubPortalFeatureEnabled(ptSession, 4);
	}

	/**
	 * Returns null rather than a link when the feature is off or the page is being previewed, so
	 * callers have to check for null before using the result.
	 */
	public static IPTURL GetURLForBrowseDirectory(AActivitySpace owner, int nFolderID) 
	{
		TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
		
		IPTURL		url = null;	
		
		// The preview check runs only when the feature is enabled, because && short-circuits;
		// owner is validated again inside the feature check.
		if ((IsDirectoryFeaturedEnabledInSubPortal(owner)) 
            && (!TaskAPIUICommon.IsCurrentPageInPreviewMode(owner)))
		{
			// The menu title comes from resource ID_BROWSE_DIRECTORY in the
			// ptmsgs_portalcommonmsgs bundle.
			String		strTitle = owner.GetString(ID_BROWSE_DIRECTORY, "ptmsgs_portalcommonmsgs");
			String		strImageServerURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(owner);

			// browse mode
			final int nDirMode = 1;
			
		    // No folder name is passed, so the four-argument overload supplies null; browse mode
		    // is the only mode that can produce a friendly URL.
		    url = CreateCommonOpenerDirectoryFolderURL(owner, strTitle, nDirMode, nFolderID);
			// The image server base URL and the icon file name are joined by plain concatenation,
			// so any separator between them has to come from one of the two values.
			url.SetURLData("img", strImageServerURL + PTImageType.ICON_BROWSE_MENU.GetFileName());
			url.SetURLData("imgheight", PTImageType.ICON_BROWSE_MENU.GetHeight());
			url.SetURLData("imgwidth", PTImageType.ICON_BROWSE_MENU.GetWidth());
		}
		
		return url;
	}

	public static IPTURL GetURLForEditDirectory(AActivitySpace owner, int nFolderID) 
	{
		TaskAPIUICommon.ValidateActivitySpaceArgument(owner);
		
		IPTURL		url = null;
		
		// Adds two user checks to the browse conditions, standard access style and activity right
		// 33; all four conditions must hold, or null is returned.
		if ((IsDirectoryFeaturedEnabledInSubPortal(owner)) 
            && !TaskAPIUICommon.IsCurrentPageInPreviewMode(owner) 
            && (TaskAPIUIUser.IsAccessStyleStandard(owner) && 
             TaskAPIUIUser.HasAccessToActivityRight(owner, 33)))
		{
			String		strTitle = owner.GetString(ID_EDIT_DIRECTORY, "ptmsgs_portalcommonmsgs");
			String		strImageServerURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(owner);

			// edit mode
			final int nDirMode = 2;
			
		    // Mode 2 always takes the object-ID branch of CreateCommonOpenerDirectoryFolderURL, so
		    // this link carries DirMode 2 as a control parameter.
		    url = CreateCommonOpenerDirectoryFolderURL(owner, strTitle, nDirMode, nFolderID);			
			url.SetURLData("img", strImageServerURL + PTImageType.ICON_EDIT_MENU.GetFileName());
			url.SetURLData("imgheight", PTImageType.ICON_EDIT_MENU.GetHeight());
			url.SetURLData("imgwidth", PTImageType.ICON_EDIT_MENU.GetWidth());
		}
		
		return url;
	}

	public static IPTURL CreateCommonOpenerDirectoryFolderURL(AActivitySpace owner, String strTitle, int nDirMode, int nFolderID) 
	{
		return CreateCommonOpenerDirectoryFolderURL(owner, strTitle, nDirMode, nFolderID, null);
	}

	/**
	 * Example: nDirMode 1 with friendly URLs on for 17 builds a CommonOpenerFriendlyURL from the
	 * folder ID and name; nDirMode 2, or friendly URLs off, builds a CommonOpenerOpenObjIDURL from
	 * the application base URL and the current user ID, plus a DirMode control parameter. Both
	 * kinds of link get the folder icon.
	 */
	public static IPTURL CreateCommonOpenerDirectoryFolderURL(AActivitySpace owner, String strTitle, int nDirMode, int nFolderID, String strFolderName) 
	{
		String		strImageServerBaseURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(owner);
		IPTURL			url = null;
	
		// friendly URLs are used only in browse mode
		if (TaskAPIUICommon.UseFriendlyURLS(17) && 1 == nDirMode)
		{
			// No DirMode parameter is added on this branch, since only mode 1 reaches it.
			url = new CommonOpenerFriendlyURL(strTitle,
                                              17,
                                              nFolderID,
                                              strFolderName,
                                              owner);			
		}
		else
		{
			// The base URL and the user ID are fetched only on this branch, because only the
			// object-ID URL takes them.
			String					strAppBaseURL = TaskAPIUIPortalConfig.GetApplicationBaseURL(owner);
                        int				nUserID = TaskAPIUICommon.GetPTSession(owner).GetSessionInfo().GetCurrentUserID();

			url = new CommonOpenerOpenObjIDURL(strTitle, strAppBaseURL,
                                             17, nFolderID,
                                             2, nUserID);			
			url.AddControlParameter("DirMode", nDirMode);
		}
		
		((ACommonOpenerURL)url).SetURLImageType(PTImageType.ICON_FOLDER, strImageServerBaseURL);
		
		return url;
	}

	public static IPTURL CreateCommonOpenerDocumentURL(AActivitySpace owner, String strTitle, int nDocumentID) 
	{
		return CreateCommonOpenerDocumentURL(owner, strTitle, nDocumentID, null);
	}

	/**
	 * Document links have no mode, so the friendly form is chosen by UseFriendlyURLS(18) alone.
	 */
	public static IPTURL CreateCommonOpenerDocumentURL(AActivitySpace owner, String strTitle, int nDocumentID, String strDocumentName) 
	{
		// These values are computed before the branch; the application base URL and the user ID
		// are used only by the object-ID form.
		String			strAppBaseURL = TaskAPIUIPortalConfig.GetApplicationBaseURL(owner);
		String			strImageServerBaseURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(owner);
		int				nUserID = TaskAPIUICommon.GetPTSession(owner).GetSessionInfo().GetCurrentUserID();
		IPTURL			url = null;
		
		if (TaskAPIUICommon.UseFriendlyURLS(18))
		{
			url = new CommonOpenerFriendlyURL(strTitle, 
                                              18,
                                              nDocumentID,
                                              strDocumentName,
                                              owner);			
		}
		else
		{
			url = new CommonOpenerOpenObjIDURL(strTitle, 
                                               strAppBaseURL, 
                                               18, 
                                               nDocumentID, 
                                               2, 
                                               nUserID);
		}
		
		((ACommonOpenerURL)url).SetURLImageType(PTImageType.ICON_DOCUMENT, strImageServerBaseURL);
		
		return url;
	}

	/**
	 * Calling equals on the constant means a null activity space name gives false rather than a
	 * NullPointerException.
	 */
	public static boolean IsCurrentPageDirectoryPage(AActivitySpace owner) 
	{
		return ACTIVITYSPACENAME_DIRECTORY.equals(TaskAPIUICommon.GetActivitySpaceName(owner));
	}

	
	// String constants
	private static final String		ACTIVITYSPACENAME_DIRECTORY = "Dir";
	
	// String Resource IDs
	private static final int		ID_BROWSE_DIRECTORY = 277;	
	/**
	 * Like ID_BROWSE_DIRECTORY, this is looked up through owner.GetString in the
	 * ptmsgs_portalcommonmsgs bundle to title a menu link.
	 */
	private static final int		ID_EDIT_DIRECTORY = 279;	
}
