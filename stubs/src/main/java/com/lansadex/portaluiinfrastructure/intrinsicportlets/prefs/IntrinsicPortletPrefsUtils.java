// Stand-in for the platform's IntrinsicPortletPrefsUtils, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.intrinsicportlets.prefs;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;

/**
 * Where the preference pages and help of a portlet drawn by the portal itself are: its web service's
 * provider info names the preference spaces (PTC_I_GADGET_PREFS_SPACE, ..._COMMUNITYPREFS_SPACE,
 * ..._ADMINPREFS_SPACE) and the help URL (PTC_I_GADGET_HELP_URL).
 */
public class IntrinsicPortletPrefsUtils
{
    private static String Read(IPTWebService ws, String strName)
    {
        IXPPropertyBag info = (null == ws) ? null : ws.GetProviderInfo();
        String str = (null == info) ? null : info.ReadAsString(strName);
        return (null == str) ? "" : str;
    }

    public static String GetHelpURL(IPTWebService ws)
    {
        return Read(ws, "PTC_I_GADGET_HELP_URL");
    }

    /**
     * A link that opens the preferences editor for the gateway's associated content id (0 admin,
     * 1 the portlet's own, 2 community, 4 the user's own within a community).
     */
    public static ASURL GetPrefsURL(IPTWebService ws, int nPageID, int nCommunityID, int nPortletID, int nContentID,
        AActivitySpace owner)
    {
        String strSpace;
        int nPrefType;
        switch (nContentID)
        {
            case 0:
                strSpace = Read(ws, "PTC_I_GADGET_ADMINPREFS_SPACE");
                nPrefType = 2;
                break;
            case 2:
                strSpace = Read(ws, "PTC_I_GADGET_COMMUNITYPREFS_SPACE");
                nPrefType = 3;
                break;
            default:
                strSpace = Read(ws, "PTC_I_GADGET_PREFS_SPACE");
                nPrefType = 1;
                break;
        }
        ASURL url = new ASURL(owner);
        url.SetLinkCreateNewSpace(strSpace, owner);
        url.SetControl("EditorStart");
        url.AddControlArgument(IntrinsicPortletPrefsEditorModel.ARG_PORTLETID, nPortletID);
        url.AddControlArgument(IntrinsicPortletPrefsEditorModel.ARG_PAGEID, nPageID);
        url.AddControlArgument(IntrinsicPortletPrefsEditorModel.ARG_COMMUNITYID, nCommunityID);
        url.AddControlArgument(IntrinsicPortletPrefsEditorModel.ARG_PREFTYPE, nPrefType);
        return url;
    }

    /**
     * The preference URL as the user's access style wants it. The access style travels with the
     * session (its cookie), so the URL itself needs no change.
     */
    public static String GetAccessStyleComplientPortletPrefURL(String strURL, AActivitySpace owner)
    {
        return strURL;
    }
}
