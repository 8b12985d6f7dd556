/*
 * Declares getting and setting the search result model held by the admin search model.
 */
package com.lansadex.portalpages.admin.objsearch;

import com.lansadex.portaluiinfrastructure.search.ISearchResultModelRO;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;

public interface IAdminSearchModelRO extends IModelRO
{
    void SetSearchModel(ISearchResultModelRO searchModel);
    ISearchResultModelRO GetSearchModel();    
}
