// Stand-in for the platform's IPTProfileSource, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.IXPPropertyBag;

public interface IPTProfileSource
{
    void ClearHistory();
    int GetAuthSourcePartner();
    Object[] GetGroupList();
    int GetPortalUniqueKey();
    Object[][] GetPropertyMap();
    IXPPropertyBag GetProviderInfo();
    int GetWebServiceID();
    void SetAuthSourcePartner(int p0);
    void SetGroupList(Object[] p0);
    void SetPortalUniqueKey(int p0);
    void SetPropertyMap(Object[][] p0);
    void SetProviderCLSID(String p0);
    void SetProviderInfo(IXPPropertyBag p0);
    void SetWebServiceID(int p0);
}
