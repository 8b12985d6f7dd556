// Stand-in for the platform's Layouts, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.layout;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.portaluiinfrastructure.helpers.PTConfigService;

/**
 * The page kinds that can be drawn by a layout web service instead of the classic page.
 */
public enum Layouts
{
    BASE_PAGE, PROFILE_PAGE, PORTLET, LOGIN_PAGE, ERROR_PAGE, COMMUNITY_SELECTION, KNOWLEDGE_DIRECTORY,
    MYACCOUNT_PAGE, PORTLET_SELECTION, SEARCH_RESULTS;

    /** 2 for the portlet layout (drawn inside a page), 1 for the page layouts. */
    public int GetLayoutType()
    {
        return (this == PORTLET) ? 2 : 1;
    }

    /** The id of the layout's name in the admin message catalog. */
    public int GetExternalizedStringID()
    {
        return 3230 + ordinal();
    }

    /** The folder that holds the layout's web services: setting "Layouts/KIND/folder", else -1. */
    public int GetWebServiceFolderID()
    {
        return ReadSetting("folder");
    }

    /** The web service used when none is chosen: the layout's "value" setting, else -1. */
    public int GetDefaultWebServiceID()
    {
        return ReadSetting("value");
    }

    private int ReadSetting(String strName)
    {
        String strID = PTConfigService.getPTInstance().GetSetting("Layouts", ToString(), strName);
        try
        {
            return (null == strID) ? -1 : Integer.parseInt(strID.trim());
        }
        catch (NumberFormatException e)
        {
            return -1;
        }
    }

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
