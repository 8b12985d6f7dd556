// Stand-in for the platform's IPTDocumentTypeMap, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.IXPPropertyBag;

public interface IPTDocumentTypeMap
{
    void Initialize(IPTSession ptSession);
    int LookupByPropBag(IXPPropertyBag pbCardProperties);
    Object GetInterfaces(String strInterface);
    Object[][] GetMappings(int nSectionID);
    IPTQueryResult GetSections();
    IPTQueryResult GetValidDocumentTypes(int nSectionID);
    void SetMappings(int nSectionID, Object[][] arrRows);
}
