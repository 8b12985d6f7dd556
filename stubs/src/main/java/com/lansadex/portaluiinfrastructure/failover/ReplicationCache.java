// Stand-in for the platform's ReplicationCache, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.failover;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.lansadex.portaluiinfrastructure.helpers.PTConfigService;

/**
 * Session state kept for fail-over by replication token. It is on only when
 * "Failover/Enabled/value" is 1.
 */
public class ReplicationCache
{
    private static final Map<String, ReplicationCacheEntry> s_entries = new ConcurrentHashMap<String, ReplicationCacheEntry>();

    public static boolean GetEnabled()
    {
        return "1".equals(PTConfigService.getPTInstance().GetSetting("Failover", "Enabled", "value"));
    }

    static void Put(ReplicationCacheEntry entry)
    {
        s_entries.put(entry.GetToken(), entry);
    }

    public static void Remove(String strToken)
    {
        if (null != strToken)
        {
            s_entries.remove(strToken);
        }
    }
}
