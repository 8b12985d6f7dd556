// Stand-in for the platform's IPTCommunity, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTCommunity
{
    void AssignPages(int[] arrPageIDs);
    int GetAdminFolderID();
    int GetCommunityTemplateID();
    int GetFooterID();
    int GetHeaderID();
    boolean GetInheritCommunityTemplate();
    boolean GetSiteMapDisabled();
    IPTSiteMapFolder GetSiteMapRoot();
    IPTQueryResult QueryMembers(int nMemberType);
    IPTQueryResult QueryPages(int p0);
    IPTQueryResult QuerySubcommunities();
    void SetCommunityTemplateID(int nCommunityTemplateID);
    void SetFooterID(int nFooterID);
    void SetHeaderID(int nHeaderID);
    void SetInheritCommunityTemplate(boolean bInheritCommunityTemplate);
    void SetSiteMapDisabled(boolean bSiteMapDisabled);
    void AddPreference(String strName, String strValue, int nPortletID, int nType);
    void AssignPreferences(Object[][] arrPrefs, boolean bClear, int nPortletID, int nType);
    Object[][] LookupPreference(String strName, int nPortletID, int nType);
    String GetLocalizedDescription();
    String GetLocalizedName();
}
