// Stand-in for the platform's IPTFolder, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTFolder extends IPTObject
{
    void AddClassificationFilter(int nFilterID);
    void AddUserAsRelatedExpert();
    IPTCatalog GetCatalog();
    int GetClassificationFiltersOperator();
    int GetDefaultDataSource();
    int GetDefaultOrderBy();
    int GetDefaultSearchOrderBy();
    int GetFolderLevel();
    Object GetInterfaces(String strInterface);
    String GetLocalizedName();
    String GetName();
    IPTObjectProperties GetObjectProperties();
    int GetParentFolderID();
    String GetPath();
    IPTQueryResult GetPathAsQueryResult();
    Object GetRelatedResources(int[] arrRelatedResourceIDs);
    int GetSettings(int p0);
    IPTQueryResult QueryCards(int nProps, boolean bShowUnapproved, Object oSortBy, int nStart, int nCount, Object[][] filters);
    int QueryCardsCount(boolean bShowUnapproved);
    IPTQueryResult QueryClassificationFilters();
    IPTQueryResult QuerySubfolders(int nProps, int nLevel, Object p2, int nStart, int nCount, Object[][] filters);
    IPTQueryResult QuerySubfolders(int nProps, int nLevel, Integer p2, int nStart, int nCount, Object[][] filters);
    void RemoveClassificationFilter(int nFilterID);
    void ScheduleRecursiveAction(int p0);
    void SetClassificationFiltersOperator(int nClassificationFiltersOperator);
    void SetDefaultOrderBy(int nDefaultOrderBy);
    void SetDefaultSearchOrderBy(int nDefaultSearchOrderBy);
    void SetDescription(String strDescription);
    void SetName(String strName);
    void SetSettings(int nSettingID, Integer nValue);
}
