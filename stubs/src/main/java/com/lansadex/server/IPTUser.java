// Stand-in for the platform's IPTUser, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTUser extends IPTObject
{
    Object GetInterfaces(String p0);
    String GetLoginName();
    void SetAuthenticationSourceID(int p0);
    void SetLoginName(String p0);
    void SetName(String p0);
    void SetPassword(String p0);
    int GetAdminFolderID();
    int GetAuthenticationSourceID();
    String GetAuthenticationUser();
    String GetEncryptedPassword();
    String GetLocalizedName();
    boolean GetLockedStatus();
    String GetNumericUserName();
    String GetUniqueAuthName();
    int GetUserType();
    IPTQueryResult QueryDirectGroups(boolean p0, boolean p1);
    void SetLockedStatus(boolean p0);
    void SetNumericPassword(String p0);
    void SetNumericUserName(String p0);
    void SetUserType(int p0);
}
