// Stand-in for the platform's IPTSearchBestBetMaintenance, which is not part of this source: only what the portal pages call.
package com.lansadex.server.search.admin;

public interface IPTSearchBestBetMaintenance
{
}
