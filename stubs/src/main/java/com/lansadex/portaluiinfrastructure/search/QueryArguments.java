// Stand-in for the platform's QueryArguments, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search;

import com.lansadex.server.IPTFilter;

/**
 * What a start-search control is about to search for: the text the user typed, or an advanced
 * filter; customising code may change either before the search runs.
 */
public class QueryArguments
{
    public String userQuery = "";
    public IPTFilter advancedFilter = null;
}
