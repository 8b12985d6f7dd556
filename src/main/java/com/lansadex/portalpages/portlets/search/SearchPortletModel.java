package com.lansadex.portalpages.portlets.search;

import com.lansadex.portalpages.browsing.search.results.RecentSearchHistory;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletModel;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTSessionInfo;

public class SearchPortletModel extends IntrinsicPortletModel {
	public static final String STR_MVC_CLASS_NAME = "SearchPortlet";


	public boolean ControlExists() {
		return false;
	}

	public Object Create() {
		return new SearchPortletModel();
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Returns an Object[2][*] array of key/values pairs holding all provider-specific properties that have been set for the portlet in question.
	 */
	public Object GetNewTempData() {
		// With page ID 0 there are no settings to read, so null is returned and the view adds no
		// saved-search row.
		if (0 != m_nPageID) {
			return GetSettingValues(1,null);
		}
		return null;
	}
	
	// RecentSearches are stored in the SubSession.
	// The stored object records the user ID and the recentSearches array,
	// which is a 2-d array of 2 arrays: labels [0] and URLs [1].
	// If the user ID does not match the current user, then recent searches have
	// moved to a new user, so none of the recent searches apply. This prevents
	// leakage of the first user's search history to subsequent users.
	public Object [] [] GetRecentSearches() {
		Object o = m_asOwner.GetSubSession().GetAttribute("RecentSearches");
		// Any other attribute type is treated like no history.
		if ((null != o) && (o instanceof RecentSearchHistory)) {
			RecentSearchHistory hist = (RecentSearchHistory) o;
			IPTSession session = (IPTSession) m_asOwner.GetUserSession();
			IPTSessionInfo info = session.GetSessionInfo();
			// On a mismatch the method falls through to null, so the view shows no recent-search
			// row.
			if (info.GetCurrentUserID() == hist.userId) {
				return hist.recentSearches;
			}
		}
		return null;
	}
}
