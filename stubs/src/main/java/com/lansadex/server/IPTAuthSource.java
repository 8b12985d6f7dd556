// Stand-in for the platform's IPTAuthSource, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPDateTime;

public interface IPTAuthSource
{
    Object EnableAgentDisabledUsers();
    int GetAdminFolderID();
    boolean GetAgentDisabledUsersCount();
    int GetAuthPartnerID();
    Object GetBulkCopyNum();
    XPDateTime GetCreated();
    Object GetDefaultProfileForNewUsers();
    Object[] GetDefaultProfilesMap_FolderIDs();
    Object[] GetDefaultProfilesMap_GroupIDs();
    Object[] GetDefaultProfilesMap_UserIDs();
    int GetDeletedGroupFolderID();
    int GetDeletedUserFolderID();
    Object[] GetFullSyncGroups();
    Object GetImportCrossASMembers();
    Object GetLastModified();
    int GetNewGroupFolderID();
    int GetNewUserFolderID();
    Object GetPrefixString();
    IXPPropertyBag GetProviderInfo();
    boolean GetSupportsSync();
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
}
