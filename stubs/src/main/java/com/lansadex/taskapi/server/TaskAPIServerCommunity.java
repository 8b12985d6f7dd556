// Stand-in for the platform's TaskAPIServerCommunity, which is not part of this source: only what the portal pages call.
package com.lansadex.taskapi.server;

import java.util.ArrayList;
import java.util.List;

import com.lansadex.server.IPTCommunityInfo;
import com.lansadex.server.IPTCommunityManager;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTQueryResult;
import com.lansadex.server.impl.core.PTStore;

public class TaskAPIServerCommunity
{
    public static IPTCommunityInfo GetCommunityInfoObject(IPTSession ptSession, int nCommunityID)
    {
        return ((IPTCommunityManager) ptSession.GetCommunities()).CachedOpenCommunityInfo(nCommunityID, false);
    }

    public static String GetCommunityName(IPTSession ptSession, int nCommunityID)
    {
        return GetCommunityInfoObject(ptSession, nCommunityID).GetName();
    }

    public static IPTQueryResult GetCommunityPages(IPTSession ptSession, int nCommunityID)
    {
        return PTQueryResult.Of(PTStore.Where(PTStore.PAGE, "CommunityID", Integer.valueOf(nCommunityID)));
    }

    public static IPTQueryResult GetCommunitySubCommunities(IPTSession ptSession, int nCommunityID)
    {
        return PTQueryResult.Of(PTStore.Where(PTStore.COMMUNITY, "ParentCommunityID", Integer.valueOf(nCommunityID)));
    }

    /** The parent community, as zero or one row. */
    public static IPTQueryResult GetCommunityParentComm(IPTSession ptSession, int nCommunityID)
    {
        List<PTObject> parent = new ArrayList<PTObject>();
        PTObject c = PTStore.Open(PTStore.COMMUNITY, nCommunityID);
        if (null != PTStore.Get(PTStore.COMMUNITY, c.GetInt("ParentCommunityID")) && 0 != c.GetInt("ParentCommunityID"))
        {
            parent.add(PTStore.Get(PTStore.COMMUNITY, c.GetInt("ParentCommunityID")));
        }
        return PTQueryResult.Of(parent);
    }

    /** The other communities with the same parent. */
    public static IPTQueryResult GetCommunityPeerCommIDs(IPTSession ptSession, int nCommunityID)
    {
        PTObject c = PTStore.Open(PTStore.COMMUNITY, nCommunityID);
        List<PTObject> peers = PTStore.Where(PTStore.COMMUNITY, "ParentCommunityID", Integer.valueOf(c.GetInt("ParentCommunityID")));
        peers.remove(c);
        return PTQueryResult.Of(peers);
    }

    public static IPTQueryResult GetMyCommunityMembership(IPTSession ptSession, boolean bUseCachedData)
    {
        return ptSession.GetSessionInfo().GetCurrentCommunityMembership();
    }

    /** The communities marked mandatory with a tab ("MandatoryTab") for one of the user's groups. */
    public static IPTQueryResult GetMandatoryCommunitiesWithTabsForCurrentUser(IPTSession ptSession, boolean bUseCachedData)
    {
        List<PTObject> result = new ArrayList<PTObject>();
        List<Integer> groups = PTStore.GroupsOf(ptSession.GetSessionInfo().GetCurrentUserID());
        for (PTObject c : PTStore.All(PTStore.COMMUNITY))
        {
            for (Integer g : c.GetList("MandatoryTabGroups"))
            {
                if (groups.contains(g) && !result.contains(c)) result.add(c);
            }
        }
        return PTQueryResult.Of(result);
    }
}
