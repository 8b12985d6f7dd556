// Stand-in for the platform's IPTMyPortalGadgetContent, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTMyPortalGadgetContent
{
    Object[][] GetCollapsedOrErrorContent(int p0);
    Object[][] GetContent(int p0);
    int GetCount();
    String GetDisabledMessage(int p0);
    boolean GetEnabled(int p0);
    IPTGadget GetGadget(int p0);
    int GetGadgetAlignment(int p0);
    int GetGadgetColumn(int p0);
    int GetGadgetID(int p0);
    String GetGadgetName(int p0);
    String GetGadgetUUID(int p0);
    boolean GetHasHelpURL(int p0);
    boolean GetHasRefreshButton(int p0);
    int GetSupportsPersonalization(int p0);
    boolean GetSupportsUserInterface(int p0);
    boolean GetSuppressTitleBar(int p0);
    int GetTopicPos(int p0);
}
