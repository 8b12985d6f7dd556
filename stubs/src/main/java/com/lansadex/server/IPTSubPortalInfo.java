// Stand-in for the platform's IPTSubPortalInfo, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTSubPortalInfo
{
    int GetAccessType();
    int GetDefaultFirstPageID();
    int GetDefaultFirstPageType();
    int GetMandatoryLinksID();
    int GetNavigationScheme();
    int GetRelatedResourcesAccessType();
    boolean GetLayoutEnabled();
}
