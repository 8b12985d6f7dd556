// Stand-in for the platform's IPTBestBetTarget, which is not part of this source: only what the portal pages call.
package com.lansadex.server.search.admin;

public interface IPTBestBetTarget
{
    String getId();
    String getName();
    String getType();
    void setId(String strID);
    void setName(String strName);
    void setType(String strType);
}
