// Stand-in for the platform's IPTAuthSource, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPDateTime;

public interface IPTAuthSource
{
    int EnableAgentDisabledUsers();
    int GetAdminFolderID();
    int GetAgentDisabledUsersCount();
    int GetAuthPartnerID();
    int GetBulkCopyNum();
    XPDateTime GetCreated();
    int GetDefaultProfileForNewUsers();
    Object[] GetDefaultProfilesMap_FolderIDs();
    Object[] GetDefaultProfilesMap_GroupIDs();
    Object[] GetDefaultProfilesMap_UserIDs();
    int GetDeletedGroupFolderID();
    int GetDeletedUserFolderID();
    Object[] GetFullSyncGroups();
    boolean GetImportCrossASMembers();
    XPDateTime GetLastModified();
    int GetNewGroupFolderID();
    int GetNewUserFolderID();
    String GetPrefixString();
    IXPPropertyBag GetProviderInfo();
    int GetSupportsSync();
    int GetSyncType();
    int GetWebServiceID();
    void SetAuthPartnerID(int p0);
    void SetDefaultProfilesMap(Object[] p0, Object[] p1, Object[] p2);
    void SetDeletedGroupFolderID(int p0);
    void SetDeletedUserFolderID(int p0);
    void SetFullSyncGroups(Object[] p0);
    void SetImportCrossASMembers(boolean p0);
    void SetNewGroupFolderID(int p0);
    void SetProviderCLSID(String p0);
    void SetProviderInfo(IXPPropertyBag p0);
    void SetSupportsSync(int p0);
    void SetUseDefaultProfilesMap(boolean p0);
    void SetWebServiceID(int p0);
    void SetBulkCopyNum(int p0);
    void SetDefaultProfileForNewUsers(int p0);
    void SetNewUserFolderID(int p0);
    void SetSyncType(int p0);
}
