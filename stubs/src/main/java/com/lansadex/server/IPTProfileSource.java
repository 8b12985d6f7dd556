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
    void SetAuthSourcePartner(int nAuthSourcePartner);
    void SetGroupList(Object[] arrGroupList);
    void SetPortalUniqueKey(int nPortalUniqueKey);
    void SetPropertyMap(Object[][] arrPropertyMap);
    void SetProviderCLSID(String strProviderCLSID);
    void SetProviderInfo(IXPPropertyBag pbProviderInfo);
    void SetWebServiceID(int nWebServiceID);
}
