// Stand-in for the platform's IPTDocumentType, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTDocumentType
{
    void ClearDefaults();
    void ClearOverrides();
    String GetAccessorCLSID();
    String GetDefaultValueAsString(int p0);
    boolean GetFullTextIndex();
    String GetOverrideValueAsString(int p0);
    IPTPropertyMap GetPropertyMap();
    void SetAccessorCLSID(String strAccessorCLSID);
    void SetDefaultValue(int p0, Object p1);
    void SetFullTextIndex(boolean bFullTextIndex);
    void SetOverrideValue(int p0, Object p1);
}
