// Stand-in for the platform's IPTDataSourceProvider, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.IXPPropertyBag;

public interface IPTDataSourceProvider
{
    void Initialize(IXPPropertyBag pbRepositoryInfo, IPTSession ptSession, int nWebServiceID);
}
