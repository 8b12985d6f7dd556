// Stand-in for the platform's IPTBestBetTarget, which is not part of this source: only what the portal pages call.
package com.lansadex.server.search.admin;

public interface IPTBestBetTarget
{
    Object getId();
    String getName();
    int getType();
    Object setId(String p0);
    String setName(String p0);
    int setType(String p0);
}
