// Stand-in for the platform's IPTPageInfo, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTPageInfo
{
    int GetAccessLevel();
    boolean GetInheritPageTemplate();
    String GetName();
    int GetObjectID();
    int GetPageType();
    IPTMyPortalGadgetContent QueryPortletContent(IPTState ptAppData, String p1, int p2, boolean p3);
    IPTMyPortalGadgetContent QuerySpecificPortletContent(int[] arrPortletIDs, IPTState ptAppData, String strUserInterface, int p3);
    boolean GetIsFirstPageInContainer();
    int GetContainerObjectID();
}
