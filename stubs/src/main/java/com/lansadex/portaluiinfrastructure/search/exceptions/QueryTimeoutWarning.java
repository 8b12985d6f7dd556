// Stand-in for the platform's QueryTimeoutWarning, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search.exceptions;

import com.lansadex.portaluiinfrastructure.search.SearchExecutionWarning;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * The search ran out of time; the results are those found until then; its comment is the space's message for it.
 */
public class QueryTimeoutWarning extends SearchExecutionWarning
{
    public QueryTimeoutWarning(AActivitySpace owner)
    {
        super("QueryTimeoutWarning", owner.GetString(3, "ptmsgs_searchmsgs"), null);
    }
}
