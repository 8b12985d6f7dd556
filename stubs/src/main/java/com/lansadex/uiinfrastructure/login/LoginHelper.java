// Stand-in for the platform's LoginHelper, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.login;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openfoundation.web.XPCookie;
import com.lansadex.server.IPTSession;
import com.lansadex.server.PortalObjectsFactory;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASLink;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.activityspace.MVCRegistry;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.pei.ILoginActions;
import com.lansadex.uiinfrastructure.web.PortalSession;

/**
 * Signs users in and out against the portal server, running the login extension points
 * (every ILoginActions class found) around it.
 */
public class LoginHelper
{
    public static final LoginHelper INSTANCE = new LoginHelper();

    public static final String LOGIN_TOKEN_COOKIE = "ptLTCN";

    // Signs in with a login name (or, when bIsNumericConnect, a numeric user name and PIN) and password. A failed
    // Connect leaves m_bSuccess false and its message in m_strError.
    public LoginResult AttemptLogin(String strLoginName, String strPassword, Object oToken, boolean bIsNumericConnect,
        AActivitySpace space, IXPRequest request, IWebData webData)
    {
        LoginResult result = new LoginResult();
        ApplicationData appData = new ApplicationData(space, request, webData);
        for (ILoginActions actions : MVCRegistry.NewLoginActions())
        {
            Redirect redirect = actions.OnBeforeLogin(appData, strLoginName);
            if (null != redirect)
            {
                result.m_bSuccess = true;
                result.m_bRedirectedBeforeLogin = true;
                result.m_Redirect = redirect;
                return result;
            }
        }

        try
        {
            IPTSession session = PortalObjectsFactory.CreateSession();
            if (bIsNumericConnect)
                ((com.lansadex.server.impl.core.PTSession) session).ConnectNumeric(strLoginName, strPassword, oToken);
            else
                session.Connect(null == strLoginName ? "" : strLoginName, strPassword, oToken);
            return LoggedIn(result, session, appData);
        }
        catch (RuntimeException e)
        {
            return Failed(result, e, strLoginName, appData);
        }
    }

    // Signs in with a login token.
    public LoginResult AttemptLogin(String strToken, AActivitySpace space, IXPRequest request, IWebData webData)
    {
        LoginResult result = new LoginResult();
        ApplicationData appData = new ApplicationData(space, request, webData);
        try
        {
            IPTSession session = PortalObjectsFactory.CreateSession();
            session.Connect(null, null, strToken);
            return LoggedIn(result, session, appData);
        }
        catch (RuntimeException e)
        {
            return Failed(result, e, null, appData);
        }
    }

    // Runs the logout extension points; the first redirect one returns is used.
    public Redirect DoTasksBeforeLogout(AActivitySpace space, IXPRequest request, IWebData webData)
    {
        ApplicationData appData = new ApplicationData(space, request, webData);
        Redirect result = null;
        for (ILoginActions actions : MVCRegistry.NewLoginActions())
        {
            Redirect redirect = actions.OnBeforeLogout(space.GetUserSession(), appData);
            if (null == result)
                result = redirect;
        }
        return result;
    }

    // Points the link at the user's home page (the first My Page) and returns it.
    public Object GetDefaultPageRedirect(ASLink link, Object oUserSession, AActivitySpace space)
    {
        link.SetLinkCreateNewSpace("MyPage", space);
        link.SetControl("SetPage");
        link.AddControlArgument("PageID", 0);
        return link;
    }

    public boolean GetIsGuestUser(Object oUserSession)
    {
        return null == oUserSession
            || PortalSession.GUEST_USER_ID == ((IPTSession) oUserSession).GetSessionInfo().GetCurrentUserID();
    }

    // Sets the login token cookie; nExpiration is in minutes, -1 for one that lasts.
    public void SetAutologinToken(IWebData webData, IXPRequest request, IPTSession session, int nExpiration, boolean bRemember)
    {
        String strToken = session.GetToken(nExpiration > 0 ? nExpiration : 525600);
        XPCookie cookie = new XPCookie(LOGIN_TOKEN_COOKIE, strToken);
        cookie.SetPath("/");
        webData.AddCookie(cookie);
    }

    private static LoginResult LoggedIn(LoginResult result, IPTSession session, ApplicationData appData)
    {
        result.m_bSuccess = true;
        result.m_UserSession = session;
        for (ILoginActions actions : MVCRegistry.NewLoginActions())
        {
            Redirect redirect = actions.OnAfterLogin(session, appData);
            if (null == result.m_Redirect)
                result.m_Redirect = redirect;
        }
        return result;
    }

    private static LoginResult Failed(LoginResult result, RuntimeException e, String strLoginName, ApplicationData appData)
    {
        result.m_bSuccess = false;
        result.m_UserSession = null;
        result.m_strError = null != e.getMessage() ? e.getMessage() : e.getClass().getSimpleName();
        XPException xpError = e instanceof XPException ? (XPException) e : new XPException(result.m_strError, e);
        for (ILoginActions actions : MVCRegistry.NewLoginActions())
        {
            String strText = actions.OnFailedLogin(appData, strLoginName, xpError);
            if (null != strText && strText.length() > 0)
                result.m_strError = strText;
        }
        return result;
    }

    // Signs in with a session that is already connected (an impersonated user, or one given back).
    public LoginResult AttemptLogin(IPTSession session, AActivitySpace space, IXPRequest request, IWebData webData)
    {
        return LoggedIn(new LoginResult(), session, new ApplicationData(space, request, webData));
    }
}
