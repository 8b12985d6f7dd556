// Stand-in for the platform's IPTPageManager, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTPageManager
{
    IPTPageInfo CachedOpenPageInfo(int nPageID, boolean bIsMyPage, boolean p2);
}
