// Stand-in for the platform's TaskAPIServerUser, which is not part of this source: only what the portal pages call.
package com.lansadex.taskapi.server;

import com.lansadex.server.IPTSession;

public class TaskAPIServerUser
{
    public static int GetCurrentUserID(IPTSession ptSession)
    {
        return ptSession.GetSessionInfo().GetCurrentUserID();
    }

    public static String GetCurrentUserName(IPTSession ptSession)
    {
        return ptSession.GetSessionInfo().GetCurrentUserName();
    }

    public static boolean DoesUserHaveAccessToActivityRight(IPTSession ptSession, int nActivityRightID)
    {
        return ptSession.GetSessionInfo().CheckForActivityRight(nActivityRightID);
    }
}
