// Stand-in for the platform's BreadcrumbControl, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 * Moves within the current search's results: in_hi_first chooses the first result of the page to
 * show (the pagination links send it).
 */
public class BreadcrumbControl extends SearchResultControl
{
    public static final String STR_MVC_CLASS_NAME = "breadcrumb";

    public Object Create()
    {
        return new BreadcrumbControl();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    protected Redirect ExecuteSearchControl(XPHashtable args, String key)
    {
        String strFirst = First(args, "in_hi_first");
        if (null != strFirst && _model.IsInitialized())
        {
            try
            {
                _model.SetFirstDisplayableItem(Integer.parseInt(strFirst.trim()));
            }
            catch (NumberFormatException e)
            {
                _model.RefreshResults(key);
            }
        }
        return null;
    }
}
