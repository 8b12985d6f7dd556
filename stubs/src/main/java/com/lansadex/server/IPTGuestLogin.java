// Stand-in for the platform's IPTGuestLogin, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTGuestLogin
{
    boolean GetGuestRedirectToLogin();
    String GetGuestUserName();
    boolean GetRedirectOnLogout();
    int GetSSOVendor();
    boolean LockObject();
    void SetGuestRedirectToLogin(boolean p0);
    void SetGuestUserID(int p0);
    void SetRedirectOnLogout(boolean p0);
    void SetSSOVendor(int p0);
    void SetSubPortalID(int p0);
    void Store();
    void UnlockObject();
    void SetName(String p0);
}
