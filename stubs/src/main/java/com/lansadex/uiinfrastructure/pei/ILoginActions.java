// Stand-in for the platform's ILoginActions, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.pei;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.login.ApplicationData;

/**
 * Extension point run by the LoginHelper around signing in and out. A Redirect returned sends
 * the user there instead.
 */
public interface ILoginActions
{
    public Redirect OnBeforeLogin(ApplicationData appData, String strUserName);

    public Redirect OnAfterLogin(Object oUserSession, ApplicationData appData);

    // Returns text to show for the failed login instead of the error's message, or "".
    public String OnFailedLogin(ApplicationData appData, String strUserName, XPException xpError);

    public Redirect OnBeforeLogout(Object oUserSession, ApplicationData appData);
}
