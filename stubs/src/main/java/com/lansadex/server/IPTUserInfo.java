// Stand-in for the platform's IPTUserInfo, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTUserInfo
{
    int GetProfileUserID();
    Object GetSetting(String strName);
    void AddUserInfoSetting(String strName, String strValue);
    void Merge(Object oUserInfo);
    void SetHostPageQueryString(String strHostPageQueryString);
}
