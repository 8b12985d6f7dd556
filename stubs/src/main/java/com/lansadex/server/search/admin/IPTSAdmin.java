// Stand-in for the platform's IPTSAdmin, which is not part of this source: only what the portal pages call.
package com.lansadex.server.search.admin;

public interface IPTSAdmin
{
    Object createBestBetMaintenance();
    String getLastSearchTransactionIDAsString();
    Object retrieveClusterStatus();
    Object retrieveStatus();
}
