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
    void SetAuthPartnerID(int nAuthPartnerID);
    void SetDefaultProfilesMap(Object[] arrUserGroupIDs, Object[] arrUserIDs, Object[] arrFolderIDs);
    void SetDeletedGroupFolderID(int nDeletedGroupFolderID);
    void SetDeletedUserFolderID(int nDeletedUserFolderID);
    void SetFullSyncGroups(Object[] arrFullSyncGroups);
    void SetImportCrossASMembers(boolean bImportCrossASMembers);
    void SetNewGroupFolderID(int nNewGroupFolderID);
    void SetProviderCLSID(String strProviderCLSID);
    void SetProviderInfo(IXPPropertyBag pbProviderInfo);
    void SetSupportsSync(int nSupportsSync);
    void SetUseDefaultProfilesMap(boolean bUseDefaultProfilesMap);
    void SetWebServiceID(int nWebServiceID);
    void SetBulkCopyNum(int nBulkCopyNum);
    void SetDefaultProfileForNewUsers(int nDefaultProfileForNewUsers);
    void SetNewUserFolderID(int nNewUserFolderID);
    void SetSyncType(int nSyncType);
}
