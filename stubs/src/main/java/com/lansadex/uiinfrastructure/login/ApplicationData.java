// Stand-in for the platform's ApplicationData, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.login;

import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.uiinfrastructure.web.ISessionManager;

/**
 * What a login extension point may use: the application, the sub-sessions, the request's
 * headers, and the response.
 */
public class ApplicationData
{
    private final AActivitySpace m_space;
    private final IXPRequest m_request;
    private final IWebData m_webData;

    public ApplicationData(AActivitySpace space, IXPRequest request, IWebData webData)
    {
        m_space = space;
        m_request = request;
        m_webData = webData;
    }

    public IApplication GetApplication()
    {
        return m_space.GetApplication();
    }

    public ISessionManager GetSubSession()
    {
        return m_space.GetSubSession();
    }

    public ISessionManager GetPersistentSubSession()
    {
        return m_space.GetPersistentSubSession();
    }

    public String GetHeader(String strName)
    {
        return null == m_request ? null : m_request.GetHeader(strName);
    }

    public void SetContentLanguage(String strLanguage)
    {
        if (null != m_webData)
            m_webData.SetContentLanguage(strLanguage);
    }
}
