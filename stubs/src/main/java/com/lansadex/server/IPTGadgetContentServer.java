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
    void SetLogin(Object oLogin);
    void SetLogin(String strLogin);
    void SetPassword(Object oPassword);
    void SetPassword(String strPassword);
    void SetPublicKey(String strPublicKey);
    void SetSendUserBasicAuthentication(boolean bSendUserBasicAuthentication);
    void SetURL(String strURL);
}
