// Stand-in for the platform's IPTSearchBestBetMaintenance, which is not part of this source: only what the portal pages call.
package com.lansadex.server.search.admin;

import com.lansadex.openfoundation.util.IXPList;

public interface IPTSearchBestBetMaintenance
{
    Object ApplyChanges();
    Object CanAddBestBet(String p0, String p1, boolean p2);
    void DeleteFromDisplayedList(int[] p0);
    int GetAddedCount();
    int GetDeletedCount();
    int GetDisplayedCount();
    Object GetDisplayedItemSetupString(int p0);
    Object GetDisplayedItemTargets(int p0);
    Object GetDisplayedItemTrigger(int p0);
    Object GetShowingAll();
    int GetTotalCount();
    Object HasBestBetBeenDeleted(String p0);
    Object HasDisplayedItemBeenDeleted(int p0);
    Object HasDisplayedItemBeenNewlyAdded(int p0);
    Object RefreshDisplayList();
    void SetNumResultsAskedFor(int p0);
    void SetSearchString(Object p0);
    void SetSearchString(String p0);
    void SetShowingAll(boolean p0);
    void SetStartCount(int p0);
    Object UpdateBestBet(String p0, boolean p1, String p2, String p3, IXPList p4);
}
