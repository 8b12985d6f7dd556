// Stand-in for the platform's IntegratedSearchAS, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * What a space that shows search results registers: the "SearchResult" model, the control that
 * pages through its results, the "bannerstart" control that a search box of the space's own form
 * posts to (see SearchFormFactory.ForceSubmitOfEnclosingForm), and the "searchstart" control that
 * links naming a search's arguments go to.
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
        if (!space.GetControlExists("bannerstart"))
        {
            space.RegisterControl("bannerstart", space.GetModel(SearchResultModel.STR_MVC_CLASS_NAME));
        }
        space.RegisterControl(SearchStartControl.STR_MVC_CLASS_NAME, space.GetModel(SearchResultModel.STR_MVC_CLASS_NAME));
    }
}
