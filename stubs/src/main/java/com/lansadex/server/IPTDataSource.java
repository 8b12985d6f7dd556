// Stand-in for the platform's IPTDataSource, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.IXPPropertyBag;

public interface IPTDataSource
{
    String GetDataSourceProviderCLSID();
    int GetObjectID();
    IXPPropertyBag GetRepositoryInfo();
    int GetWebServiceID();
    void ImportDocument(String p0, int p1, IPTCard p2, boolean p3, Object p4);
    String GetLocalizedName();
    int GetURLType();
    void SetRepositoryInfo(IXPPropertyBag pbRepositoryInfo);
    void SetURLType(int nURLType);
    void SetWebServiceID(int nWebServiceID);
    void Initialize(String p0);
}
