// Stand-in for the platform's IPTDocumentTypeMap, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.IXPPropertyBag;

public interface IPTDocumentTypeMap
{
    void Initialize(IPTSession p0);
    int LookupByPropBag(IXPPropertyBag p0);
    Object GetInterfaces(String strInterface);
    Object[][] GetMappings(int p0);
    IPTQueryResult GetSections();
    IPTQueryResult GetValidDocumentTypes(int p0);
    void SetMappings(int p0, Object[][] p1);
}
