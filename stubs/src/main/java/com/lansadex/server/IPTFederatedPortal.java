// Stand-in for the platform's IPTFederatedPortal, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.IXPPropertyBag;

public interface IPTFederatedPortal
{
    boolean GetAllowGuestAccess();
    int GetExpirationMinutes();
    Object[] GetExposedAuthSources();
    Object[] GetExposedUserGroups();
    String GetFederatedPortalIdentity();
    String GetPortalAuthPassword();
    IXPPropertyBag GetProviderInfo();
    String GetThisPortalIdentity();
    Object GetUserGroupsMap_GroupIDs();
    Object GetUserGroupsMap_Names();
    int GetWebServiceID();
    void Initialize(int p0);
    void SetAllowGuestAccess(boolean bAllowGuestAccess);
    void SetExpirationMinutes(int nExpirationMinutes);
    void SetExposedAuthSources(Object[] arrExposedAuthSources);
    void SetExposedUserGroups(Object[] arrExposedUserGroups);
    void SetFederatedPortalIdentity(String strFederatedPortalIdentity);
    void SetPortalAuthPassword(String strPortalAuthPassword);
    void SetProviderInfo(IXPPropertyBag pbProviderInfo);
    void SetThisPortalIdentity(String strThisPortalIdentity);
    void SetUseUserGroupsMap(boolean bUseUserGroupsMap);
    void SetUserGroupsMap(Object[] arrUserGroups, Object[] arrUserNames);
    void SetSearchProviderCLSID(String strSearchProviderCLSID);
}
