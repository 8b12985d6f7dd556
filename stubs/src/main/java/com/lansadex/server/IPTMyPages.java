// Stand-in for the platform's IPTMyPages, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTMyPages
{
    IPTQueryResult QueryMandatoryGadgets();
    IPTQueryResult QueryPages(int p0);
    Object FlushMandatoryGadgetsCache();
    IPTPageInfo GetPage(int nPageID);
}
