// Stand-in for the platform's IPTServerConfigSettings, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTServerConfigSettings
{
    int GetSettingAsInt(int p0);
    Object GetSettingAsObject(int p0);
    String GetSettingAsString(int p0);
    void SetSetting(int p0, String p1);
    void SetSetting(int p0, int p1);
    void SetSetting(int p0, Object p1);
}
