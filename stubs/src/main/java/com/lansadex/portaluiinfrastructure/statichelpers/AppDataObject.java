// Stand-in for the platform's AppDataObject, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.statichelpers;

import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTState;
import com.lansadex.server.PortalObjectsFactory;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * The application data state handed to the server when portlet content is asked for: the page being
 * shown (community, page, preference page, host page URI), the user and the portal's base URLs.
 */
public class AppDataObject
{
    public static IPTState GetAppDataObject(int nCommunityID, int nPageID, String strHostPageURI, AActivitySpace owner)
    {
        return GetAppDataObject(nCommunityID, nPageID, 0, strHostPageURI, owner, true);
    }

    public static IPTState GetAppDataObject(int nCommunityID, int nPageID, String strHostPageURI, AActivitySpace owner,
        boolean bSetReturnURI)
    {
        return GetAppDataObject(nCommunityID, nPageID, 0, strHostPageURI, owner, bSetReturnURI);
    }

    /** When bSetReturnURI is false the caller adds RETURN_URI itself. */
    public static IPTState GetAppDataObject(int nCommunityID, int nPageID, int nPrefPageID, String strHostPageURI,
        AActivitySpace owner, boolean bSetReturnURI)
    {
        IPTState state = PortalObjectsFactory.CreateState();
        state.Add("COMMUNITY_ID", nCommunityID, 0, true);
        state.Add("PAGE_ID", nPageID, 0, true);
        state.Add("PREF_PAGE_ID", nPrefPageID, 0, true);
        state.Add("HOST_PAGE_URI", new Object[] { null == strHostPageURI ? "" : strHostPageURI }, 0, true);
        state.Add("PORTAL_BASE_URL", new Object[] { PTConfigHelper.GetApplicationBaseURL(owner) }, 0, true);
        state.Add("IMAGE_SERVER_URL", new Object[] { PTConfigHelper.GetImageServerBaseURL(owner) }, 0, true);
        if (null != owner && owner.GetUserSession() instanceof IPTSession)
        {
            state.Add("USER_ID", ((IPTSession) owner.GetUserSession()).GetSessionInfo().GetCurrentUserID(), 0, true);
        }
        if (bSetReturnURI)
        {
            state.Add("RETURN_URI", new Object[] { null == strHostPageURI ? "" : strHostPageURI }, 0, true);
        }
        return state;
    }
}
