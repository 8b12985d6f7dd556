// Stand-in for the platform's QueryParseException, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search.exceptions;

import com.lansadex.portaluiinfrastructure.search.SearchExecutionError;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * The query text could not be read; its comment is the space's message for it.
 */
public class QueryParseException extends SearchExecutionError
{
    public QueryParseException(AActivitySpace owner)
    {
        super("QueryParseException", owner.GetString(5, "ptmsgs_searchmsgs"), null);
    }
}
