// Stand-in for the platform's IPTGadgetGateway, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTGadgetGateway
{
    Object GetContent(IPTState ptAppData, String strURL, IPTGadget ptPortlet, int nResourceType, int nPageID, int nCommunityID, String strUIMode, int p7, boolean p8);
    Object GetContent(IPTState ptAppData, String strURL, int nPortletID, int nResourceType, int nPageID, int nCommunityID, String strUIMode, int p7, boolean p8);
    Object GetContent(IPTState ptAppData, int nContentID, IPTGadget ptPortlet, int nResourceType, int nPageID, int nCommunityID, String strUIMode, int p7, boolean p8);
    Object GetContent(IPTState ptAppData, int nContentID, int nPortletID, int nResourceType, int nPageID, int nCommunityID, String strUIMode, int p7, boolean p8);
}
