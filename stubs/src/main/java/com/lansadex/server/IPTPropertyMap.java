// Stand-in for the platform's IPTPropertyMap, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTPropertyMap
{
    void Clear();
    Object GetInterfaces(String strInterface);
    Object[][] GetMappedFieldNames(int nPropertyID);
    Object[][] GetMappedProperties();
    void RemovePropertyFromMap(int nPropertyID);
    void SetMappedFieldNames(int nPropertyID, Object[][] arrFieldNames);
}
