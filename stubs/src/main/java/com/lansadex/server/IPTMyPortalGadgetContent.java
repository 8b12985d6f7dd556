// Stand-in for the platform's IPTMyPortalGadgetContent, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTMyPortalGadgetContent
{
    Object[][] GetCollapsedOrErrorContent(int nPortletIndex);
    Object[][] GetContent(int nPortletIndex);
    int GetCount();
    String GetDisabledMessage(int nPortletIndex);
    boolean GetEnabled(int nPortletIndex);
    IPTGadget GetGadget(int nPortletIndex);
    int GetGadgetAlignment(int nPortletIndex);
    int GetGadgetColumn(int nPortletIndex);
    int GetGadgetID(int nPortletIndex);
    String GetGadgetName(int nPortletIndex);
    String GetGadgetUUID(int nPortletIndex);
    boolean GetHasHelpURL(int nPortletIndex);
    boolean GetHasRefreshButton(int nPortletIndex);
    int GetSupportsPersonalization(int nPortletIndex);
    boolean GetSupportsUserInterface(int nPortletIndex);
    boolean GetSuppressTitleBar(int nPortletIndex);
    int GetTopicPos(int nPortletIndex);
}
