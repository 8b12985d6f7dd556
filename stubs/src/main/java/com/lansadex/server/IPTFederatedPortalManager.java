// Stand-in for the platform's IPTFederatedPortalManager, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTFederatedPortalManager
{
    IPTFederatedSearch OpenFederatedSearch(int p0, IPTState ptState);
}
