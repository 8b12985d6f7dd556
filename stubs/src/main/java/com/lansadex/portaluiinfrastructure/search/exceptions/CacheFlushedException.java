// Stand-in for the platform's CacheFlushedException, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search.exceptions;

import com.lansadex.portaluiinfrastructure.search.SearchExecutionError;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * The search results asked for are no longer held; its comment is the space's message for it.
 */
public class CacheFlushedException extends SearchExecutionError
{
    public CacheFlushedException(AActivitySpace owner)
    {
        super("CacheFlushedException", owner.GetString(1, "ptmsgs_searchmsgs"), null);
    }
}
