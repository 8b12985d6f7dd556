// Stand-in for the platform's IPTCatalog, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.IXPPropertyBag;

public interface IPTCatalog
{
    IPTCard OpenCard(int nCardID, boolean bLock);
    IPTFolder OpenFolder(int nFolderID, boolean bLock);
    IPTFolder GetRootFolder();
    IPTFolder OpenFolderByPath(String strPath, boolean bLock);
    IPTQueryResult QueryParentFolderIDs(int nFolderID);
    Object[] AddMultipleCardsToFolder(int[] arrCardIDs, int nTargetFolderID, int p2, boolean p3);
    Object CopyFolder(int nFolderID, int nTargetFolderID, boolean p2, boolean p3);
    IPTCard CreateCard();
    IPTFolder CreateFolder(int nParentFolderID);
    void DeleteFolder(int nFolderID, boolean p1);
    IPTQueryResult GetCardSubmitDataSources(int p0);
    IPTQueryResult GetOrderByProperties();
    IXPPropertyBag GetSearchServerStatus();
    IPTCatalog GetStatistics();
    IPTQueryResult QueryCardPopularityStatistics(int nCardID);
    boolean IsCatalogObjectAccessible(int nClassID, int nObjectID, int nAccessLevel);
    Object[] MoveCards(int nSourceFolderID, int[] arrCardIDs, int nTargetFolderID, int p3, boolean p4);
    void MoveFolder(int nFolderID, int nTargetFolderID);
    IPTQueryResult QueryCardPaths(int nCardID, boolean p1, boolean p2);
    Object[] RemoveCards(int nFolderID, int nCardID);
    Object[] RemoveCards(int nFolderID, int[] arrCardIDs);
    void SetApprovalStateByCard(int nCardID, int nAction, int[] arrFolderIDs);
    void AddCardToMultipleFolders(int nCardID, int[] arrFolderIDs, int p2, boolean p3);
    Object ApproveCardWhereUnapproved(int nCardID);
    Object DiscardCardWhereUnapproved(int nCardID);
    boolean QueryCardIsVisible(int nCardID);
    IPTQueryResult QueryUnapprovedCardsByBranch(int nRootFolderID, boolean p1, int nMask, Object oOrderBy, int nSkip, int nMax, Object[][] filters);
    int QueryUnapprovedCardsCountGlobal(boolean p0);
    void SetApprovalStateByFolder(int nFolderID, int nAction, int[] arrCardIDs);
    Object[] MoveCards(int nSourceFolderID, int nCardID, int nTargetFolderID, int p3, boolean p4);
    IPTQueryResult QueryCardPaths(int[] arrCardIDs, boolean p1, boolean p2);
}
