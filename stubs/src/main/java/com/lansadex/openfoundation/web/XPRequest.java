// Stand-in for the platform's XPRequest, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.web;

public class XPRequest
{

    // Added for the request dispatcher: the request as received (header names in lower case).
    protected String m_strMethod;
    protected String m_strRequestURL;
    protected java.util.Map<String, String> m_headers;
    protected XPCookie[] m_cookies;
    protected byte[] m_body;

    public XPRequest(String strMethod, String strRequestURL, java.util.Map<String, String> headers, XPCookie[] cookies, byte[] body)
    {
        m_strMethod = strMethod;
        m_strRequestURL = strRequestURL;
        m_headers = headers;
        m_cookies = cookies;
        m_body = body;
    }
}
