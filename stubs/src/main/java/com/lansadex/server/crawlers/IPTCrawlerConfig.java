// Stand-in for the platform's IPTCrawlerConfig, which is not part of this source: only what the portal pages call.
package com.lansadex.server.crawlers;

public interface IPTCrawlerConfig
{
    Object getDefaultProcessingThreads();
    Object getDefaultPullingThreads();
    int getMaxProcessingThreads();
    int getMaxPullingThreads();
    int getMinProcessingThreads();
    int getMinPullingThreads();
}
