// Stand-in for the platform's search start control, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search;

import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 * The "searchstart" control that a link naming a search's arguments goes to (a saved search's
 * results, a search with the same restrictions): it runs the search as those arguments give it.
 */
public class SearchStartControl extends StartSearchControl
{
    public static final String STR_MVC_CLASS_NAME = "searchstart";

    public Object Create()
    {
        return new SearchStartControl();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    protected Redirect CustomizeQuery(QueryArguments query)
    {
        return null;
    }

    protected SearchSettingCollection GetCustomSearchSettings()
    {
        return null;
    }

    protected String GetLogString()
    {
        return null;
    }
}
