// Stand-in for the platform's IPTGuestLogin, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTGuestLogin
{
    boolean GetGuestRedirectToLogin();
    String GetGuestUserName();
    boolean GetRedirectOnLogout();
    int GetSSOVendor();
    boolean LockObject();
    void SetGuestRedirectToLogin(boolean bGuestRedirectToLogin);
    void SetGuestUserID(int nGuestUserID);
    void SetRedirectOnLogout(boolean bRedirectOnLogout);
    void SetSSOVendor(int nSSOVendor);
    void SetSubPortalID(int nSubPortalID);
    void Store();
    void UnlockObject();
    void SetName(String strName);
}
