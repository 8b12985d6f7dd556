// Stand-in for the platform's XPCookie, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.web;

// A cookie read from the request or to be set on the response. GetHeaderValue gives the text of
// its Set-Cookie header.
public class XPCookie
{
    private final String m_strName;
    private String m_strValue;
    private String m_strPath = "";
    private boolean m_bSecure = false;
    private int m_nExpireSeconds = -1;

    public XPCookie(String strName, String strValue)
    {
        m_strName = strName;
        m_strValue = strValue;
    }

    public String GetName()
    {
        return m_strName;
    }

    public String GetValue()
    {
        return m_strValue;
    }

    public void SetValue(String strValue)
    {
        m_strValue = strValue;
    }

    // An empty path sets no Path attribute.
    public void SetPath(String strPath)
    {
        m_strPath = (null == strPath) ? "" : strPath;
    }

    public void SetSecure(boolean bSecure)
    {
        m_bSecure = bSecure;
    }

    // Lifetime in seconds; without it the cookie lasts for the browser session.
    public void SetExpireTime(int nSeconds)
    {
        m_nExpireSeconds = nSeconds;
    }

    // Makes the browser drop the cookie.
    public void SetDeleteCookie()
    {
        m_strValue = "";
        m_nExpireSeconds = 0;
    }

    public String GetHeaderValue()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(m_strName).append('=').append(null == m_strValue ? "" : m_strValue);
        if (0 != m_strPath.length())
        {
            sb.append("; Path=").append(m_strPath);
        }
        if (m_nExpireSeconds >= 0)
        {
            sb.append("; Max-Age=").append(m_nExpireSeconds);
        }
        if (m_bSecure)
        {
            sb.append("; Secure");
        }
        return sb.toString();
    }
}
