// Stand-in for the platform's IPTCatalog, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.IXPPropertyBag;

public interface IPTCatalog
{
    IPTCard OpenCard(int p0, boolean p1);
    IPTFolder OpenFolder(int p0, boolean p1);
    IPTFolder GetRootFolder();
    IPTFolder OpenFolderByPath(String p0, boolean p1);
    IPTQueryResult QueryParentFolderIDs(int p0);
    Object[] AddMultipleCardsToFolder(int[] p0, int p1, int p2, boolean p3);
    Object CopyFolder(int p0, int p1, boolean p2, boolean p3);
    IPTCard CreateCard();
    IPTFolder CreateFolder(int p0);
    void DeleteFolder(int p0, boolean p1);
    IPTQueryResult GetCardSubmitDataSources(int p0);
    IPTQueryResult GetOrderByProperties();
    IXPPropertyBag GetSearchServerStatus();
    IPTCatalog GetStatistics();
    IPTQueryResult QueryCardPopularityStatistics(int p0);
    boolean IsCatalogObjectAccessible(int p0, int p1, int p2);
    Object[] MoveCards(int p0, int[] p1, int p2, int p3, boolean p4);
    void MoveFolder(int p0, int p1);
    IPTQueryResult QueryCardPaths(int p0, boolean p1, boolean p2);
    Object[] RemoveCards(int p0, int p1);
    Object[] RemoveCards(int p0, int[] p1);
    void SetApprovalStateByCard(int p0, int p1, int[] p2);
    void AddCardToMultipleFolders(int p0, int[] p1, int p2, boolean p3);
    Object ApproveCardWhereUnapproved(int p0);
    Object DiscardCardWhereUnapproved(int p0);
    boolean QueryCardIsVisible(int p0);
    IPTQueryResult QueryUnapprovedCardsByBranch(int p0, boolean p1, int p2, Object p3, int p4, int p5, Object[][] p6);
    int QueryUnapprovedCardsCountGlobal(boolean p0);
    void SetApprovalStateByFolder(int p0, int p1, int[] p2);
    Object[] MoveCards(int p0, int p1, int p2, int p3, boolean p4);
    IPTQueryResult QueryCardPaths(int[] p0, boolean p1, boolean p2);
}
