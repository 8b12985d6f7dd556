// Stand-in for the platform's SearchResultControl, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.statichelpers.HTTPHelpers;

/**
 * A control that acts on a space's search results; it runs with the result set that the form names
 * (in_hi_key), else the current one.
 */
public abstract class SearchResultControl implements IControl
{
    protected SearchResultModel _model;
    protected AActivitySpace _parent;

    public void Init(IModel model, AActivitySpace parent)
    {
        _model = (SearchResultModel) model;
        _parent = parent;
    }

    public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
    {
        String strKey = First(arguments, "in_hi_key");
        return ExecuteSearchControl(arguments, null == strKey ? _model.GetCurrentKey() : strKey);
    }

    protected abstract Redirect ExecuteSearchControl(XPHashtable args, String key);

    protected static String First(XPHashtable args, String strName)
    {
        return HTTPHelpers.GetArgument(args, strName);
    }
}
