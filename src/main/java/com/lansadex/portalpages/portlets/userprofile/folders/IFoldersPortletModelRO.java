/*
 * Read-only model contract used by FoldersPortletView. It covers the folder search for a user ID,
 * the per-hit role labels, the profile and session user IDs, the title and the description.
 */
package com.lansadex.portalpages.portlets.userprofile.folders;

import com.lansadex.portaluiinfrastructure.intrinsicportlets.IIntrinsicPortletModelRO;
import com.lansadex.server.IPTSearchResponse;

public interface IFoldersPortletModelRO extends IIntrinsicPortletModelRO
{
    IPTSearchResponse GetSearchResults(int profileUserID);
    String GetUserRoles(IPTSearchResponse searchResponse, int index, int iCurrentUser);
    int GetProfileID();
    int GetCurrentUser();
    String GetTitle();

    String GetPortletDescription();
}
