// Stand-in for the platform's PTStyleID, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.htmlconstructs;

/**
 * Element IDs that style sheets and scripts use to find page parts.
 */
public class PTStyleID
{
    public static String GetIDStringForPortlet(int nPortletID)
    {
        return "pt-portlet-" + nPortletID;
    }

    public static String GetIDStringForPage(int nPageID)
    {
        return "pt-page-" + nPageID;
    }

    public static String GetIDStringForPortalContent(int nPageID)
    {
        return "pt-portal-content-" + nPageID;
    }

    public static String GetIDStringForExternalContent(int nPageID)
    {
        return "pt-external-content-" + nPageID;
    }
}
