// Stand-in for the platform's IPTSAdmin, which is not part of this source: only what the portal pages call.
package com.lansadex.server.search.admin;

import com.lansadex.openfoundation.util.IXPPropertyBag;

public interface IPTSAdmin
{
    IPTSearchBestBetMaintenance createBestBetMaintenance();
    String getLastSearchTransactionIDAsString();
    IXPPropertyBag retrieveClusterStatus();
    IXPPropertyBag retrieveStatus();
}
