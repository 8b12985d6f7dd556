// Stand-in for the platform's IPTSearchMaintenance, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPDateTime;

public interface IPTSearchMaintenance
{
    IXPPropertyBag GetSearchUpdateStatus(int nStatusType);
    int GetSettingAsInt(int nSettingID);
    XPDateTime GetSettingAsXPDateTime(int nSettingID);
    void SetSetting(Integer nSettingID, Integer nValue);
    void SetSetting(Integer nSettingID, XPDateTime xpdtValue);
}
