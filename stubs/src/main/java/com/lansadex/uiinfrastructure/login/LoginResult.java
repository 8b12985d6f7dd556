// Stand-in for the platform's LoginResult, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.login;

import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 * The outcome of a sign-in: the new user session, or the error message.
 */
public class LoginResult
{
    public boolean m_bSuccess = false;
    public Object m_UserSession = null;
    public String m_strError = null;
    public Redirect m_Redirect = null;
    // An extension point redirected before the sign-in was tried.
    public boolean m_bRedirectedBeforeLogin = false;
}
