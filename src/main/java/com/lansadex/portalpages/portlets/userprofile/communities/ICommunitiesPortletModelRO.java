package com.lansadex.portalpages.portlets.userprofile.communities;

import com.lansadex.portaluiinfrastructure.intrinsicportlets.IIntrinsicPortletModelRO;
import com.lansadex.server.IPTQueryResult;

/**
 * This is a read-only interface for the model for managed community profiles.
 * All access to the data model should be from this interface.
 */
public interface ICommunitiesPortletModelRO extends IIntrinsicPortletModelRO
{

	/**
	 * Returns the communities managed by the given user; the view makes one row per result row.
	 */
	IPTQueryResult GetSearchResults(int profileUserID);

	/**
	 * Returns an empty string when the access value has no role text.
	 */
	String GetUserRoles(IPTQueryResult searchResponse, int index, int iCurrentUser);

	int GetProfileID();

	int GetCurrentUser();

	String GetTitle();

	String GetPortletDescription();
}
