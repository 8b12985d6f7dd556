// Stand-in for the platform's IPTServerConfigSettings, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTServerConfigSettings
{
    int GetSettingAsInt(int p0);
    Object GetSettingAsObject(int p0);
}
