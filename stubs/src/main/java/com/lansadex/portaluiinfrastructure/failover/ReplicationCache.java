// Stand-in for the platform's ReplicationCache, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.failover;

public class ReplicationCache
{
}
