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
    void SetAllowGuestAccess(boolean p0);
    void SetExpirationMinutes(int p0);
    void SetExposedAuthSources(Object[] p0);
    void SetExposedUserGroups(Object[] p0);
    void SetFederatedPortalIdentity(String p0);
    void SetPortalAuthPassword(String p0);
    void SetProviderInfo(IXPPropertyBag p0);
    void SetThisPortalIdentity(String p0);
    void SetUseUserGroupsMap(boolean p0);
    void SetUserGroupsMap(Object[] p0, Object[] p1);
    void SetSearchProviderCLSID(String p0);
}
