// Stand-in for the platform's HttpUtils, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.statichelpers;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.uiinfrastructure.web.ISessionManager;

/**
 * HTTP helpers: the return URI kept for a user.
 */
public class HttpUtils
{
    private static final String RETURN_URI = "HttpUtils.ReturnURI";

    /** Keeps the URI that "back" links return to. */
    public static void SetReturnURI(String strURI, ISessionManager session)
    {
        session.SetAttribute(RETURN_URI, strURI);
    }

    public static String GetReturnURI(ISessionManager session)
    {
        Object o = session.GetAttribute(RETURN_URI);
        return (null == o) ? null : o.toString();
    }

    /** The request's headers, one "Name: value" line each. */
    public static String GetRawHeaders(IXPRequest request)
    {
        StringBuilder sb = new StringBuilder();
        if (null == request)
        {
            return "";
        }
        IXPEnumerator names = request.GetHeaderNames();
        while (null != names && names.MoveNext())
        {
            String strName = String.valueOf(names.GetCurrent());
            sb.append(strName).append(": ").append(request.GetHeader(strName)).append("\r\n");
        }
        return sb.toString();
    }

    /** The value of the named header in "Name: value" lines (null when absent). */
    public static String GetHeaderValue(String strHeaders, String strName)
    {
        if (null == strHeaders || null == strName)
        {
            return null;
        }
        for (String line : strHeaders.split("\r?\n"))
        {
            int nColon = line.indexOf(':');
            if (nColon > 0 && line.substring(0, nColon).trim().equalsIgnoreCase(strName))
            {
                return line.substring(nColon + 1).trim();
            }
        }
        return null;
    }

    /** The URL with the http or https scheme that the security asks for. */
    public static String GetNormalizedURL(String strURL, boolean bSecure)
    {
        if (null == strURL)
        {
            return null;
        }
        int nScheme = strURL.indexOf("://");
        if (nScheme < 0)
        {
            return strURL;
        }
        return (bSecure ? "https" : "http") + strURL.substring(nScheme);
    }

    /** The URL without carriage returns and line feeds, which could split a header. */
    public static String GetSafeURL(String strURL)
    {
        return (null == strURL) ? null : strURL.replace("\r", "").replace("\n", "");
    }
}
