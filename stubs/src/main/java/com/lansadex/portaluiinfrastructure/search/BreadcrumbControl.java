// Stand-in for the platform's BreadcrumbControl, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * Moves within the current search's results: in_hi_first chooses the first result of the page to
 * show (the pagination links send it); in_hi_key goes back to an earlier level of a search within
 * results (the breadcrumb links send it).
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

    /** A link (labelled with the given HTML) back to the results of the level with this key. */
    public static HTMLElement makeURL(ISearchResultModelRO model, AActivitySpace owner, String strLabel, String strKey)
    {
        ASURL url = new ASURL(owner);
        url.SetLinkGetCachedSpace(owner);
        url.SetControl(STR_MVC_CLASS_NAME);
        url.AddControlArgument("in_hi_key", strKey);
        url.AddInnerHTMLString(strLabel);
        return url.GetURLAsHTMLElement();
    }

    protected Redirect ExecuteSearchControl(XPHashtable args, String key)
    {
        if (null != First(args, "in_hi_key") && _model.IsInitialized() && !key.equals(_model.GetCurrentKey()))
        {
            _model.RefreshResults(key);
        }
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
