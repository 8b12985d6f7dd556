// Stand-in for the platform's GatewayHelpers, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.statichelpers;

import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;

/**
 * Builds gateway URLs: BASE/gateway/PTARGS_PREF_0_OBJECT_COMMUNITY_PAGE_TYPE/GATEWAYEDURL, the form that
 * the gateway control parses. In PREF the low three bits are the associated content id plus one
 * (0 admin preferences, 1 portlet preferences, 2 community preferences, 3 help, 4 user preferences in a
 * community), bit 8 asks for a pop-up window and bit 0x40 marks a portlet template.
 */
public class GatewayHelpers
{
    public static final int CONTENT_ADMIN_PREFS = 0;
    public static final int CONTENT_PORTLET_PREFS = 1;
    public static final int CONTENT_COMMUNITY_PREFS = 2;
    public static final int CONTENT_HELP = 3;
    public static final int CONTENT_USER_COMMUNITY_PREFS = 4;
    public static final int PREF_POPUP = 8;
    public static final int PREF_TEMPLATE = 0x40;
    private static final int RESOURCE_PORTLET = 43;

    /** The gateway URL; nSkippedField is the second field, which the gateway does not read. */
    public static String ConstructGatewayURL(String strBaseURL, int nPortletID, int nCommunityID, int nPageID, int nPrefPageID,
        int nResourceTypeID, int nSkippedField, String strURL)
    {
        String strBase = (null == strBaseURL) ? ConfigHelper.HTTP_ENTRY_POINT : strBaseURL;
        int nQuery = strBase.indexOf('?');
        if (nQuery >= 0)
        {
            strBase = strBase.substring(0, nQuery);
        }
        if (strBase.endsWith("/"))
        {
            strBase = strBase.substring(0, strBase.length() - 1);
        }
        return strBase + "/gateway/PTARGS_" + nPrefPageID + "_" + nSkippedField + "_" + nPortletID + "_" + nCommunityID + "_"
            + nPageID + "_" + nResourceTypeID + "/" + CreateGatewayFriendlyURL(strURL);
    }

    private static String Link(AActivitySpace owner, int nObjectID, int nCommunityID, int nPageID, int nPrefPageID, int nResourceTypeID)
    {
        return ConstructGatewayURL(PTConfigHelper.GetApplicationBaseURL(owner), nObjectID, nCommunityID, nPageID, nPrefPageID,
            nResourceTypeID, 0, "");
    }

    private static int Pref(int nContentID, boolean bUsePopup)
    {
        return (nContentID + 1) | (bUsePopup ? PREF_POPUP : 0);
    }

    /** The gateway prefix for an object's page; the gatewayed URL (see CreateGatewayFriendlyURL) follows it. */
    public static String ConstructPrefPageLink(AActivitySpace owner, int nObjectID, int nCommunityID, int nPageID, int nPrefPageID,
        int nResourceTypeID)
    {
        return Link(owner, nObjectID, nCommunityID, nPageID, nPrefPageID, nResourceTypeID);
    }

    /** A URL made fit to follow the gateway prefix as a path: spaces are encoded. */
    public static String CreateGatewayFriendlyURL(String strURL)
    {
        return (null == strURL) ? "" : strURL.trim().replace(" ", "%20");
    }

    public static String ConstructHelpLink(AActivitySpace owner, int nPortletID, int nCommunityID, int nPageID, boolean bUsePopup)
    {
        return Link(owner, nPortletID, nCommunityID, nPageID, Pref(CONTENT_HELP, bUsePopup), RESOURCE_PORTLET);
    }

    public static String ConstructPortletPrefsLink(AActivitySpace owner, int nPortletID, int nPageID, boolean bUsePopup)
    {
        return Link(owner, nPortletID, 0, nPageID, Pref(CONTENT_PORTLET_PREFS, bUsePopup), RESOURCE_PORTLET);
    }

    public static String ConstructCommunityPrefsLink(AActivitySpace owner, int nPortletID, int nCommunityID, int nPageID, boolean bUsePopup)
    {
        return Link(owner, nPortletID, nCommunityID, nPageID, Pref(CONTENT_COMMUNITY_PREFS, bUsePopup), RESOURCE_PORTLET);
    }

    public static String ConstructCommunityPrefsLink(AActivitySpace owner, int nPortletID, int nCommunityID, boolean bUsePopup)
    {
        return ConstructCommunityPrefsLink(owner, nPortletID, nCommunityID, 0, bUsePopup);
    }

    public static String ConstructPortletUserCommunityPrefsLink(AActivitySpace owner, int nPortletID, int nCommunityID, boolean bUsePopup)
    {
        return Link(owner, nPortletID, nCommunityID, 0, Pref(CONTENT_USER_COMMUNITY_PREFS, bUsePopup), RESOURCE_PORTLET);
    }

    /** Admin preferences of the portlet being edited (kept in the sub-session): no portlet id. */
    public static String ConstructAdminPrefsLink(AActivitySpace owner)
    {
        return Link(owner, 0, 0, 0, Pref(CONTENT_ADMIN_PREFS, false), RESOURCE_PORTLET);
    }

    public static String ConstructTemplateAdminPrefsLink(AActivitySpace owner, boolean bUsePopup)
    {
        return Link(owner, 0, 0, 0, Pref(CONTENT_ADMIN_PREFS, bUsePopup) | PREF_TEMPLATE, RESOURCE_PORTLET);
    }

    /**
     * Where a preference page returns to: the community page or the user's page; a pop-up or the
     * template's editor returns to the page kept in the sub-session.
     */
    public static String ConstructReturnURI(AActivitySpace owner, int nPageID, int nCommunityID, boolean bPopup, boolean bTemplate)
    {
        if (bPopup || bTemplate)
        {
            Object oURL = owner.GetSubSession().GetAttribute("MyReturnURL");
            if (null != oURL && oURL.toString().length() > 0)
            {
                return oURL.toString();
            }
        }
        if (nCommunityID > 0)
        {
            return PTOpenerLinks.GetOpenerURLOpenObjID(512, nCommunityID, "&PageID=" + nPageID, 2, owner);
        }
        int nUserID = ((com.lansadex.server.IPTSession) owner.GetUserSession()).GetSessionInfo().GetCurrentUserID();
        return PTOpenerLinks.GetOpenerURLOpenObjID(518, nUserID, "&PageID=" + nPageID, 2, owner);
    }

    /** The user interface that the gateway asks content for: "" for standard markup. */
    public static String GetUIMode(IXPRequest request, AActivitySpace owner)
    {
        String strAccept = (null == request) ? null : request.GetHeader("Accept");
        if (null != strAccept && strAccept.toLowerCase().indexOf("text/vnd.wap.wml") >= 0)
        {
            return "http://www.lansadex.com/uis/wml";
        }
        if (null != owner && owner.GetAccessStyle() != AccessStyles.STANDARD)
        {
            return "http://www.lansadex.com/uis/section508";
        }
        return "";
    }
}
