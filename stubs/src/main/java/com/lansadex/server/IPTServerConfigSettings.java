// Stand-in for the platform's IPTServerConfigSettings, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTServerConfigSettings
{
    int GetSettingAsInt(int nSettingID);
    Object GetSettingAsObject(int nSettingID);
    String GetSettingAsString(int nSettingID);
    void SetSetting(int nSettingID, String strValue);
    void SetSetting(int nSettingID, int nValue);
    void SetSetting(int nSettingID, Object oValue);
}
