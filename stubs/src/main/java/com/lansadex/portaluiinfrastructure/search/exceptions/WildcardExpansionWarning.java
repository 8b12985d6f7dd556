// Stand-in for the platform's WildcardExpansionWarning, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search.exceptions;

import com.lansadex.portaluiinfrastructure.search.SearchExecutionWarning;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * A wildcard matched too many words; not all were searched; its comment is the space's message for it.
 */
public class WildcardExpansionWarning extends SearchExecutionWarning
{
    public WildcardExpansionWarning(AActivitySpace owner)
    {
        super("WildcardExpansionWarning", owner.GetString(4, "ptmsgs_searchmsgs"), null);
    }
}
