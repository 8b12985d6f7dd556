// Stand-in for the platform's IPTFolder, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTFolder extends IPTObject
{
    void AddClassificationFilter(int p0);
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
    Object GetRelatedResources(int[] p0);
    int GetSettings(int p0);
    IPTQueryResult QueryCards(int p0, boolean p1, Object p2, int p3, int p4, Object[][] p5);
    int QueryCardsCount(boolean p0);
    IPTQueryResult QueryClassificationFilters();
    IPTQueryResult QuerySubfolders(int p0, int p1, Object p2, int p3, int p4, Object[][] p5);
    IPTQueryResult QuerySubfolders(int p0, int p1, Integer p2, int p3, int p4, Object[][] p5);
    void RemoveClassificationFilter(int p0);
    void ScheduleRecursiveAction(int p0);
    void SetClassificationFiltersOperator(int nClassificationFiltersOperator);
    void SetDefaultOrderBy(int nDefaultOrderBy);
    void SetDefaultSearchOrderBy(int nDefaultSearchOrderBy);
    void SetDescription(String strDescription);
    void SetName(String strName);
    void SetSettings(int nSettingID, Integer nValue);
}
