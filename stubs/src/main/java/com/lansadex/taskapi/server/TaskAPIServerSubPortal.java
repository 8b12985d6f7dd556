// Stand-in for the platform's TaskAPIServerSubPortal, which is not part of this source: only what the portal pages call.
package com.lansadex.taskapi.server;

import com.lansadex.server.IPTObject;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTSubPortalInfo;
import com.lansadex.server.impl.core.PTQueryResult;
import com.lansadex.server.impl.core.PTStore;

public class TaskAPIServerSubPortal
{
    public static IPTSubPortalInfo GetCurrentSubPortalInfoObject(IPTSession ptSession)
    {
        return ptSession.GetSessionInfo().GetCurrentUserCachedSubPortalInfo();
    }

    /** The links of the experience's mandatory links folder. */
    public static IPTQueryResult GetSubPortalMyMandatoryLinks(IPTSession ptSession)
    {
        int nFolderID = GetCurrentSubPortalInfoObject(ptSession).GetMandatoryLinksID();
        return (0 == nFolderID) ? PTQueryResult.Empty()
            : PTQueryResult.Of(PTStore.Where(PTStore.SITEMAPLINK, "ParentFolderID", Integer.valueOf(nFolderID)));
    }

    /** A feature of the experience (1 My Pages, 2 communities, 4 directory...) is on unless its bit is in "DisabledFeatures". */
    public static boolean IsSubPortalFeatureEnabled(IPTSession ptSession, int nFeature)
    {
        int nSubPortalID = ((IPTObject) GetCurrentSubPortalInfoObject(ptSession)).GetObjectID();
        return 0 == (PTStore.Open(PTStore.SUBPORTAL, nSubPortalID).GetInt("DisabledFeatures") & nFeature);
    }
}
