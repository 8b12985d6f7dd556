// Stand-in for the platform's IPTSearchBestBetMaintenance, which is not part of this source: only what the portal pages call.
package com.lansadex.server.search.admin;

import com.lansadex.openfoundation.util.IXPList;

public interface IPTSearchBestBetMaintenance
{
    void ApplyChanges();
    boolean CanAddBestBet(String strOriginalTrigger, String strTrigger, boolean bNew);
    void DeleteFromDisplayedList(int[] arrIndices);
    int GetAddedCount();
    int GetDeletedCount();
    int GetDisplayedCount();
    String GetDisplayedItemSetupString(int nIndex);
    IXPList GetDisplayedItemTargets(int nIndex);
    String GetDisplayedItemTrigger(int nIndex);
    boolean GetShowingAll();
    int GetTotalCount();
    boolean HasBestBetBeenDeleted(String strTrigger);
    boolean HasDisplayedItemBeenDeleted(int nIndex);
    boolean HasDisplayedItemBeenNewlyAdded(int nIndex);
    void RefreshDisplayList();
    void SetNumResultsAskedFor(int nNumResultsAskedFor);
    void SetSearchString(Object oSearchString);
    void SetSearchString(String strSearchString);
    void SetShowingAll(boolean bShowingAll);
    void SetStartCount(int nStartCount);
    void UpdateBestBet(String strOriginalTrigger, boolean bFromDB, String strTrigger, String strSetup, IXPList xplTargets);
}
