// Stand-in for the platform's IPTCardPropertyValue, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.XPDateTime;

public interface IPTCardPropertyValue
{
    double GetValueAsDouble();
    int GetValueAsInt();
    String GetValueAsString();
    XPDateTime GetValueAsXPDateTime();
    void SetOverrideValue(String strOverrideValue);
    void SetOverrideValue(Object oOverrideValue);
}
