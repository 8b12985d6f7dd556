// Stand-in for the platform's TaskAPIServerMyPages, which is not part of this source: only what the portal pages call.
package com.lansadex.taskapi.server;

import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;

public class TaskAPIServerMyPages
{
    /** The current user's My Pages (column 1: page id, 16: name). */
    public static IPTQueryResult GetMyPages(IPTSession ptSession)
    {
        return ptSession.GetSessionInfo().GetCurrentMyPages();
    }
}
