// Stand-in for the platform's XPLimitedRequest, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.condition;

import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openfoundation.web.XPRequest;

/**
 * The parts of a request that guest conditions may read: its URL, the client's address and headers.
 */
public class XPLimitedRequest
{
    private final IXPRequest m_request;
    private final String m_strRequestURL;

    public XPLimitedRequest(IXPRequest request, String strRequestURL)
    {
        m_request = request;
        m_strRequestURL = (null == strRequestURL && request instanceof XPRequest) ? ((XPRequest) request).GetRequestURL() : strRequestURL;
    }

    public String GetRequestURL()
    {
        return (null == m_strRequestURL) ? "" : m_strRequestURL;
    }

    public String GetClientAddress()
    {
        String strAddress = (m_request instanceof XPRequest) ? ((XPRequest) m_request).GetRemoteAddress() : null;
        return (null == strAddress) ? "" : strAddress;
    }

    public String GetHeader(String strName)
    {
        return (null == m_request) ? null : m_request.GetHeader(strName);
    }
}
