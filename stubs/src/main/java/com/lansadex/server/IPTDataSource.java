// Stand-in for the platform's IPTDataSource, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.IXPPropertyBag;

public interface IPTDataSource
{
    String GetDataSourceProviderCLSID();
    int GetObjectID();
    IXPPropertyBag GetRepositoryInfo();
    int GetWebServiceID();
    void ImportDocument(String strCardPropBagXML, int nDocTypeID, IPTCard ptCard, boolean bSync, Object p4);
    String GetLocalizedName();
    int GetURLType();
    void SetRepositoryInfo(IXPPropertyBag pbRepositoryInfo);
    void SetURLType(int nURLType);
    void SetWebServiceID(int nWebServiceID);
    void Initialize(String p0);
}
