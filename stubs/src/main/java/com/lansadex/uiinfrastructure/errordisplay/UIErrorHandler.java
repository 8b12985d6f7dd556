// Stand-in for the platform's UIErrorHandler, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.errordisplay;

import java.util.ArrayList;
import java.util.List;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.uiinfrastructure.web.ISessionManager;

/**
 * Keeps the errors raised for the user in the sub-session until a page shows them.
 */
public class UIErrorHandler
{
    public static final String ERRORS_ATTRIBUTE = "UIErrors";

    public static void RaiseError(UIError error, ISessionManager subSession, IApplication application)
    {
        GetList(subSession).add(error);
    }

    public static void ClearError(UIError error, ISessionManager subSession, IApplication application)
    {
        GetList(subSession).remove(error);
    }

    public static void ClearErrors(ISessionManager subSession, IApplication application)
    {
        GetList(subSession).clear();
    }

    // The errors pending for the user; bCurrentUser and bAdmin pick the scopes.
    public static IXPEnumerator GetErrors(ISessionManager subSession, IApplication application, AActivitySpace space, boolean bCurrentUser, boolean bAdmin)
    {
        XPArrayList result = new XPArrayList();
        for (UIError error : new ArrayList<UIError>(GetList(subSession)))
        {
            if ((bCurrentUser && error.GetScope() == UIErrorScope.CURRENT_USER) || (bAdmin && error.GetScope() == UIErrorScope.ADMIN_USERS))
                result.Add(error);
        }
        return result.GetEnumerator();
    }

    // Whether the user sees the errors meant for administrators.
    public static boolean GetDisplayAdminErrors(AActivitySpace space)
    {
        Object oSession = space.GetUserSession();
        return oSession instanceof com.lansadex.server.IPTSession
            && ((com.lansadex.server.IPTSession) oSession).GetSessionInfo().CheckCurrentUserIsAdmin();
    }

    // All pending errors, in the order raised.
    @SuppressWarnings("unchecked")
    public static List<UIError> GetList(ISessionManager subSession)
    {
        List<UIError> list = (List<UIError>) subSession.GetAttribute(ERRORS_ATTRIBUTE);
        if (null == list)
        {
            list = new ArrayList<UIError>();
            subSession.SetAttribute(ERRORS_ATTRIBUTE, list);
        }
        return list;
    }
}
