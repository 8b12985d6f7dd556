// Stand-in for the platform's BrowserType, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.activityspace.utils;

import com.lansadex.openfoundation.web.IXPRequest;

/**
 * What the browser is, read from its User-Agent header. The dispatcher keeps one in the
 * sub-session under "objBrowserType".
 */
public class BrowserType
{
    private final String m_strUserAgent;

    public BrowserType(IXPRequest request)
    {
        this(UserAgent(request));
    }

    private static String UserAgent(IXPRequest request)
    {
        return null == request ? null : request.GetHeader("user-agent");
    }

    public BrowserType(String strUserAgent)
    {
        m_strUserAgent = null == strUserAgent ? "" : strUserAgent.toLowerCase();
    }

    public boolean IsIE()
    {
        return m_strUserAgent.contains("msie") || m_strUserAgent.contains("trident/");
    }

    public boolean IsSafari()
    {
        return m_strUserAgent.contains("safari") && !m_strUserAgent.contains("chrome");
    }

    public boolean IsMac()
    {
        return m_strUserAgent.contains("mac");
    }

    public boolean IsSunOS()
    {
        return m_strUserAgent.contains("sunos");
    }

    public boolean IsNetscape()
    {
        return m_strUserAgent.contains("netscape") || (m_strUserAgent.startsWith("mozilla/4") && !IsIE());
    }

    public boolean IsNetscape4()
    {
        return m_strUserAgent.startsWith("mozilla/4") && !IsIE() && !m_strUserAgent.contains("gecko");
    }

    // Script-driven portlets and drag-and-drop layout need a browser newer than Netscape 4.
    public boolean IsJSPortletCompliant()
    {
        return !IsNetscape4();
    }

    public boolean IsDragDropLayoutCompliant()
    {
        return !IsNetscape4();
    }
}
