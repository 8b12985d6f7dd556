// Stand-in for the platform's IPTSessionInfo, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTSessionInfo
{
    int GetCurrentUserID();
    String GetCurrentUserName();
    String GetCurrentUserLoginName();
    int GetCurrentUserAdminFolderID();
    Object GetCurrentUserGroupIDs();
    boolean CheckCurrentUserIsAdmin();
    boolean CheckCurrentUserIsGuest();
    boolean CheckForActivityRight(int nRightID);
    int CheckGadgetAccess(int nPortletID);
    boolean CheckPropertySearchRight(int nPropertyID);
    IPTQueryResult QueryActivityRights();
    IPTPageInfo GetCurrentMyPage(int nPageID);
    IPTQueryResult GetCurrentMyPages();
    IPTQueryResult GetCurrentCommunityMembership();
    IPTSubPortalInfo GetCurrentUserCachedSubPortalInfo();
    IPTQueryResult GetCurrentUserCachedPluggablePages();
    void SetSessionPreferenceChangeCallback(Object callback);
    void AddPreference(String strName, Object value, int nType);
    Object[][] LookupPreference(String strName, int nType);
    void RemovePreference(String strName, int nType);
    void AssignPreferences(Object[][] prefs, boolean bClear, int nType);
    Object[][] LookupPreferences(String[] names, int nType);
    void RemovePreferences(Object names, int nType);
    boolean AddSessionPreferences(Object[][] prefs, boolean bPersist);
    String[][] LookupSessionPreferences(String[] names, boolean bPersisted);
}
