// Stand-in for the platform's IPTDocumentTypeMap, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.IXPPropertyBag;

public interface IPTDocumentTypeMap
{
    void Initialize(IPTSession p0);
    int LookupByPropBag(IXPPropertyBag p0);
}
