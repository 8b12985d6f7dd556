// Stand-in for the platform's IPTGadgetContentServer, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTGadgetContentServer
{
    int GetAdminFolderID();
    String GetLocalizedName();
    String GetLogin();
    int GetObjectID();
    String GetPublicKey();
    boolean GetSendUserBasicAuthentication();
    String GetURL();
    void SetLogin(Object p0);
    void SetLogin(String p0);
    void SetPassword(Object p0);
    void SetPassword(String p0);
    void SetPublicKey(String p0);
    void SetSendUserBasicAuthentication(boolean p0);
    void SetURL(String p0);
}
