// Stand-in for the platform's IPTDocumentType, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTDocumentType
{
    void ClearDefaults();
    void ClearOverrides();
    String GetAccessorCLSID();
    String GetDefaultValueAsString(int nPropertyID);
    boolean GetFullTextIndex();
    String GetOverrideValueAsString(int nPropertyID);
    IPTPropertyMap GetPropertyMap();
    void SetAccessorCLSID(String strAccessorCLSID);
    void SetDefaultValue(int nPropertyID, Object oValue);
    void SetFullTextIndex(boolean bFullTextIndex);
    void SetOverrideValue(int nPropertyID, Object oValue);
}
