// Stand-in for the platform's IPTCrawlerManager, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.server.crawlers.IPTCrawlerConfig;

public interface IPTCrawlerManager
{
    IPTCrawlerConfig GetCrawlerConfig();
}
