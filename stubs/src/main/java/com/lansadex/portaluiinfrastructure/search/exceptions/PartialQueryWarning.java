// Stand-in for the platform's PartialQueryWarning, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search.exceptions;

import com.lansadex.portaluiinfrastructure.search.SearchExecutionWarning;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * Only part of the query could be run; its comment is the space's message for it.
 */
public class PartialQueryWarning extends SearchExecutionWarning
{
    public PartialQueryWarning(AActivitySpace owner)
    {
        super("PartialQueryWarning", owner.GetString(2, "ptmsgs_searchmsgs"), null);
    }
}
