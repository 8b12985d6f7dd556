// Stand-in for the platform's IPTSearchBestBetMaintenance, which is not part of this source: only what the portal pages call.
package com.lansadex.server.search.admin;

import com.lansadex.openfoundation.util.IXPList;

public interface IPTSearchBestBetMaintenance
{
    void ApplyChanges();
    boolean CanAddBestBet(String p0, String p1, boolean p2);
    void DeleteFromDisplayedList(int[] p0);
    int GetAddedCount();
    int GetDeletedCount();
    int GetDisplayedCount();
    String GetDisplayedItemSetupString(int p0);
    IXPList GetDisplayedItemTargets(int p0);
    String GetDisplayedItemTrigger(int p0);
    boolean GetShowingAll();
    int GetTotalCount();
    boolean HasBestBetBeenDeleted(String p0);
    boolean HasDisplayedItemBeenDeleted(int p0);
    boolean HasDisplayedItemBeenNewlyAdded(int p0);
    void RefreshDisplayList();
    void SetNumResultsAskedFor(int nNumResultsAskedFor);
    void SetSearchString(Object oSearchString);
    void SetSearchString(String strSearchString);
    void SetShowingAll(boolean bShowingAll);
    void SetStartCount(int nStartCount);
    void UpdateBestBet(String p0, boolean p1, String p2, String p3, IXPList p4);
}
