// Stand-in for the platform's ReplicationCacheEntry, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.failover;

/**
 * The replicated state of one session, under its replication token.
 */
public class ReplicationCacheEntry
{
    private final String m_strToken;

    public ReplicationCacheEntry(String strToken)
    {
        m_strToken = strToken;
        ReplicationCache.Put(this);
    }

    public String GetToken()
    {
        return m_strToken;
    }
}
