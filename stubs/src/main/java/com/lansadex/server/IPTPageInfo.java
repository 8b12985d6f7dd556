// Stand-in for the platform's IPTPageInfo, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTPageInfo
{
    int GetAccessLevel();
    boolean GetInheritPageTemplate();
    String GetName();
    int GetObjectID();
    int GetPageType();
    IPTMyPortalGadgetContent QueryPortletContent(IPTState p0, String p1, int p2, boolean p3);
    IPTMyPortalGadgetContent QuerySpecificPortletContent(int[] p0, IPTState p1, String p2, int p3);
    boolean GetIsFirstPageInContainer();
    int GetContainerObjectID();
}
