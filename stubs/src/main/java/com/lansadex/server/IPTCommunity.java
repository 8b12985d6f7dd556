// Stand-in for the platform's IPTCommunity, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTCommunity
{
    void AssignPages(int[] p0);
    int GetAdminFolderID();
    int GetCommunityTemplateID();
    int GetFooterID();
    int GetHeaderID();
    boolean GetInheritCommunityTemplate();
    boolean GetSiteMapDisabled();
    IPTSiteMapFolder GetSiteMapRoot();
    IPTQueryResult QueryMembers(int p0);
    IPTQueryResult QueryPages(int p0);
    IPTQueryResult QuerySubcommunities();
    void SetCommunityTemplateID(int nCommunityTemplateID);
    void SetFooterID(int nFooterID);
    void SetHeaderID(int nHeaderID);
    void SetInheritCommunityTemplate(boolean bInheritCommunityTemplate);
    void SetSiteMapDisabled(boolean bSiteMapDisabled);
    void AddPreference(String p0, String p1, int p2, int p3);
    void AssignPreferences(Object[][] p0, boolean p1, int p2, int p3);
    Object[][] LookupPreference(String p0, int p1, int p2);
    String GetLocalizedDescription();
    String GetLocalizedName();
}
