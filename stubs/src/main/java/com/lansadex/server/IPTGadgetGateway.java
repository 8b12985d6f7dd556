// Stand-in for the platform's IPTGadgetGateway, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTGadgetGateway
{
    Object GetContent(IPTState p0, String p1, IPTGadget p2, int p3, int p4, int p5, String p6, int p7, boolean p8);
    Object GetContent(IPTState p0, String p1, int p2, int p3, int p4, int p5, String p6, int p7, boolean p8);
    Object GetContent(IPTState p0, int p1, IPTGadget p2, int p3, int p4, int p5, String p6, int p7, boolean p8);
    Object GetContent(IPTState p0, int p1, int p2, int p3, int p4, int p5, String p6, int p7, boolean p8);
}
