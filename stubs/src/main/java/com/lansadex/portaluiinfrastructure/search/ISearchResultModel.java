// Stand-in for the platform's ISearchResultModel, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search;

import com.lansadex.server.IPTFilter;

/**
 * The write side of a search's results: run a search, choose the page mode.
 */
public interface ISearchResultModel extends ISearchResultModelRO
{
    /** Runs a search for the text (or the filter, when given) with the settings; strKey names a result set to reuse, or null. */
    public void Search(String strQuery, IPTFilter filter, String strKey, SearchSettingCollection settings);

    public void SetPageMode(String strPageMode);
}
