// Stand-in for the platform's IntegratedSearchAS, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * What a space that shows search results registers: the "SearchResult" model, the control that
 * pages through its results, and the banner start control that runs a search posted to the space.
 */
public class IntegratedSearchAS
{
    public static void RegisterSearchClasses(AActivitySpace space)
    {
        if (!space.GetModelExists(SearchResultModel.STR_MVC_CLASS_NAME))
        {
            space.RegisterModel(SearchResultModel.STR_MVC_CLASS_NAME);
        }
        space.RegisterControl(BreadcrumbControl.STR_MVC_CLASS_NAME, space.GetModel(SearchResultModel.STR_MVC_CLASS_NAME));
        // a search form that submits the space's own form starts the search here
        space.RegisterControl("bannerstart", space.GetModel(SearchResultModel.STR_MVC_CLASS_NAME));
    }
}
