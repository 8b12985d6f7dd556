// Stand-in for the platform's Layouts, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.layout;

import com.lansadex.openfoundation.util.XPArrayList;

/**
 * The page kinds that can be drawn by a layout web service instead of the classic page.
 */
public enum Layouts
{
    BASE_PAGE, PROFILE_PAGE, PORTLET, LOGIN_PAGE, ERROR_PAGE, COMMUNITY_SELECTION, KNOWLEDGE_DIRECTORY,
    MYACCOUNT_PAGE, PORTLET_SELECTION, SEARCH_RESULTS;

    public String ToString()
    {
        return name();
    }

    public static XPArrayList GetAllLayouts()
    {
        XPArrayList list = new XPArrayList();
        for (Layouts layout : values())
        {
            list.Add(layout);
        }
        return list;
    }
}
