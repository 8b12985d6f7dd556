// Stand-in for the platform's IPTUser, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTUser extends IPTObject
{
    Object GetInterfaces(String strInterface);
    String GetLoginName();
    void SetAuthenticationSourceID(int nAuthenticationSourceID);
    void SetLoginName(String strLoginName);
    void SetName(String strName);
    void SetPassword(String strPassword);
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
    void SetLockedStatus(boolean bLockedStatus);
    void SetNumericPassword(String strNumericPassword);
    void SetNumericUserName(String strNumericUserName);
    void SetUserType(int nUserType);
}
