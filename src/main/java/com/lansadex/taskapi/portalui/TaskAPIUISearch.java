package com.lansadex.taskapi.portalui;

import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.ptlink.CommonOpenerOpenASURL;
import com.lansadex.portaluiinfrastructure.ptlink.IPTURL;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlconstructs.PTImageType;


/**
 * Static helpers that build search links for the current activity space.
 */
public class TaskAPIUISearch
{
	/**
	* This field contains the Log Object for this class
	*/
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.taskapi.portalui.TaskAPIUISearch");


	/**
	* Gets the Advanced search URL to open the searhcpage as a page. If the current
	* AS is  SearchResult or AdvancedSearch, return null to avoid duplicate entries
	* in breadcrumb
	*/
	public static IPTURL GetURLForAdvancedSearchPage(AActivitySpace owner)
	{
		String strPageName = owner.GetName();
		// The comparison ignores case, so "searchresult" also suppresses the link. Returning null
		// keeps the advanced search page out of the breadcrumb when it is already shown.
		if (0 == XPStringUtility.CompareIgnoreCase(strPageName, "SearchResult") ||
			0 == XPStringUtility.CompareIgnoreCase(strPageName, "AdvancedSearch"))
			return null;
		String strText = owner.GetString(339, "ptmsgs_portalcommonmsgs");
		String strApplBaseURL = TaskAPIUIPortalConfig.GetApplicationBaseURL(owner);
		String strImageServerURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(owner);
		int nUserID = TaskAPIUIUser.GetCurrentUserID(owner);
		CommonOpenerOpenASURL url = new CommonOpenerOpenASURL(strText, strApplBaseURL, "AdvancedSearch", nUserID);
		// These control parameters make the page open in editor start mode. The same pair is used
		// for the community selection link in TaskAPIUISubPortal.
		url.AddControlParameter("control", "EditorStart");
		url.AddControlParameter("editorType", 10);
		url.SetURLImageType(PTImageType.ACTION_SEARCH_BUTTON_ADVANCED, strImageServerURL);
		return url;
	}


	/**
	* @method com.lansadex.taskapi.portalui.TaskAPIUISearch.GetURLForFederatedSearchPage
	* @description
	* Gets the Network Search URL to open the search as a page.
	*/
	public static IPTURL GetURLForFederatedSearchPage(AActivitySpace owner)
	{
		//Get Network Search text
		String strText = owner.GetString(340, "ptmsgs_portalcommonmsgs");

		//Get ApplicationBasURL
		String strApplBaseURL = TaskAPIUIPortalConfig.GetApplicationBaseURL(owner);

		//Get image server URL
		String strImageServerURL = TaskAPIUIPortalConfig.GetImageServerBaseURL(owner);

		//Get current user ID, to know whether current user is logged on or not
		int nUserID = TaskAPIUIUser.GetCurrentUserID(owner);

		//now that all data is gathered we can create our own ptlink and return it
		CommonOpenerOpenASURL url = new CommonOpenerOpenASURL(strText, strApplBaseURL, "NetworkSearch", nUserID);
		// There is no current-page check here, unlike the advanced search link, so this link is
		// always returned.
		url.SetURLImageType(PTImageType.ACTION_SEARCH_BUTTON_NETWORK, strImageServerURL);

		return url;
	}
}
