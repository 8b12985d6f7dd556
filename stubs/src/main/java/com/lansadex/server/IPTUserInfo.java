// Stand-in for the platform's IPTUserInfo, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTUserInfo
{
    int GetProfileUserID();
    Object GetSetting(String p0);
    void AddUserInfoSetting(String p0, String p1);
    void Merge(Object p0);
    void SetHostPageQueryString(String strHostPageQueryString);
}
